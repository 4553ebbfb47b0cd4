/*
 * Empty final holder class; it declares no fields, constants or methods.
 */
package com.pelrinor.shouyouhelper;

public final class AppConstants {}
