/*
 * Returns a random integer from 1 to maxInt inclusive by redrawing whenever nextInt(maxInt+1)
 * gives 0.
 */
package com.pelrinor.shouyouhelper.util;

import java.util.Random;

public class RandomUtil {
	/**
	 * 随机数【1,maxInt】
	 */
	public static int randomNonZero(int maxInt){
			Random random = new Random();
			int nextInt = -1;
			do{
			nextInt = random.nextInt(maxInt+1);
			}while(nextInt == 0);
			return nextInt;
	}
}
