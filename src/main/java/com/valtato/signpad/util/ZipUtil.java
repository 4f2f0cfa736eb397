/*
 * Writes the given files into one zip archive, each as a flat entry named after the file, with
 * "-ef.jpg" renamed to ".jpg". Any failure deletes the partial archive, and no exception reaches
 * the caller.
 */
package com.valtato.signpad.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * 压缩工具类
 *
 */
public class ZipUtil
{
    public static void zipFiles(File[] srcfile, File zipfile)
    {
        byte[] buf = new byte[1024];
        ZipOutputStream out = null;
        try
        {
            //ZipOutputStream类：完成文件或文件夹的压缩
            out = new ZipOutputStream(new FileOutputStream(zipfile));
            for (int i = 0; i < srcfile.length; i++)
            {
                FileInputStream in = new FileInputStream(srcfile[i]);
                try
                {
                System.out.println("zip:srcfile:" + srcfile[i].getName());

                // Only the entry name changes and the bytes are copied as-is, so "p1-ef.jpg" is
                // stored as "p1.jpg". Two files whose names then collide make putNextEntry throw,
                // and the whole zip is deleted.
                out.putNextEntry(new ZipEntry(srcfile[i].getName().replace("-ef.jpg", ".jpg")));
                int len;
                while ((len = in.read(buf)) != -1)
                {
                    out.write(buf, 0, len);
                }
                out.closeEntry();
                } finally
                {
                in.close();
                }
            }
            // Closing here lets an error while finishing the archive reach the catch and delete
            // the file; the second close in finally has no further effect.
            out.close();
            System.out.println("zip:压缩完成.");
        } catch (Exception e)
        {
            // 压缩失败时删掉不完整的 zip，不把残缺的压缩包交给调用方
            zipfile.delete();
        } finally
        {
            if (out != null)
            {
                try
                {
                    out.close();
                } catch (Exception e)
                {
                }
            }
        }
    }

}
