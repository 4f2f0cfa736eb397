/*
 * Writes a string to a file and reads it back, with one static ReentrantReadWriteLock guarding
 * both: within this process, a write excludes all other access while reads can overlap. Errors are
 * logged and swallowed, so a failed write changes nothing visible and a failed read returns null.
 * Paths are built differently: write uses new File(url, filename), read concatenates url+filename,
 * so url must end with a separator for a read to find what was written.
 */
package com.lorvirel.eb.common.util;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class WriteReadToSD {

    private static ReentrantReadWriteLock rwl = new ReentrantReadWriteLock();

    /**
     * 文件不存在时自动创建
     * @param url
     * @param filename
     * @param content
     */
    public static void writeContextToSD(String url,String filename,String content){
        File file = new File(url,filename);
        OutputStream out = null;

        //写文件
        try {
            // FileOutputStream creates a missing file and truncates an existing one.
            // content.getBytes and the String built on read both use the platform default charset.
            rwl.writeLock().lock();
            out = new FileOutputStream(file);
            out.write(content.getBytes());
            out.close();
        }  catch (FileNotFoundException e1) {
            Log.i("sino", "目录有问题");
            e1.printStackTrace();
        }catch (IOException e2) {
            Log.i("sino", "写文件失败");
            e2.printStackTrace();
        }finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e3) {
                    e3.printStackTrace();
                }
            }
            // Unlock runs in finally, so it happens even when a null content throws
            // NullPointerException, which is not caught and propagates after the unlock.
            rwl.writeLock().unlock();
        }
		
    }



    public static String readerContextFromSD(String url,String filename){
        File f = new File(url+filename);
        FileInputStream fin = null;
        String content=null;
        //加读锁，防止读写冲突
        try {
            rwl.readLock().lock();
            fin= new FileInputStream(f);
            // Reads 1024-byte chunks and rebuilds content from all bytes read so far after each
            // chunk. It therefore ends as the whole file, and a multibyte character split across
            // chunks decodes correctly. An empty file returns null.
            byte[] bs = new byte[1024];
            int count = 0;
            // 累积读取的全部内容
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();

            try {
                while((count=fin.read(bs))>0){
                    buffer.write(bs,0,count);
                    content=new String(buffer.toByteArray());
                }

            } catch (IOException e) {
                Log.i("sino", "读文件中错误");
                e.printStackTrace();
            }
        } catch (FileNotFoundException e1) {
            Log.i("sino", "读文件目录错误");
            e1.printStackTrace();
        }finally {
            if (fin != null) {
                try {
                    fin.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
            rwl.readLock().unlock();
        }
        return content;
    }
}
