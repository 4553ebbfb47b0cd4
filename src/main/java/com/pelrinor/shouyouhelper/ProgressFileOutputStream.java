/*
 * A file stream that adds the length of each written chunk to the service's downloadedBytes and
 * then reports the new total for its task id.
 */
package com.pelrinor.shouyouhelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 下载过程Stream。
 */
final class ProgressFileOutputStream extends FileOutputStream {

    /**
     * 任务ID。
     */
    private int id;
    /**
     * 下载服务。
     */
    final DownIntentService service;

    /**
     * 构建Stream。
     * @param service 下载服务。
     * @param id 任务ID。
     * @param file 文件路径。
     * @throws FileNotFoundException 文件异常。
     */
    public ProgressFileOutputStream(DownIntentService service, int id, File file) throws FileNotFoundException {
        super(file);
        this.service = service;
        this.id = id;
    }

    @Override
    public void write(byte[] buffer, int offset, int length) throws IOException {
        // 如果写入文件失败抛出异常，则不通知进度
        super.write(buffer, offset, length);
        // 成功的话再往下走
        service.downloadedBytes += length;
        service.reportProgress(id, service.downloadedBytes);
    }
}
