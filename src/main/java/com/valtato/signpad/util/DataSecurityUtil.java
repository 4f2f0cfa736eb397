/*
 * Encrypts and decrypts byte arrays and files with SecurityDES under one fixed key string, so
 * decryptData reverses encryptData. The byte methods return null when the cipher throws. The file
 * methods read through FileUtil and write the encrypted copy to the output directory under the
 * given name plus "-ef". The image variant deletes its source afterward, while the PDF variant
 * keeps it.
 */
package com.valtato.signpad.util;

import com.valtato.signpad.security.SecurityDES;

import java.io.File;

/**
 * 数据加密解密工具类
 * <p/>
 * 提供简单的对称加密方式，
 */
public class DataSecurityUtil
{

    /**
     * 对数据进行加密--简单的加密方式
     *
     * @param tempData
     * @return
     */
    public static byte[] encryptData(byte[] tempData)
    {
        // Stays null if encryption throws; the exception is discarded here, whereas decryptData
        // prints its stack trace.
        byte[] encryptData = null;
        try
        {
            encryptData = SecurityDES.encrypt(tempData, "des-key-placeholder");
        } catch (Exception e)
        {
        }
        return encryptData;
    }

    /**
     * 对数据进行解密--简单的解密方式
     *
     * @param tempData
     * @return
     */
    public static byte[] decryptData(byte[] tempData)
    {
        byte[] res = null;
        try
        {
            res = SecurityDES.decrypt(tempData, "des-key-placeholder");
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * 对图片进行加密
     *
     * @param inputFilePath
     * @param outputFilePath
     * @param filename
     */
    public static String encryptFile(String inputFilePath, String outputFilePath,
                                     String filename)
    {
        //图片数据文件，转化为二进制数组
        byte[] data = FileUtil.getBytes(inputFilePath);
        //将二进制数据进行加密
        byte[] out = encryptData(data);
        //保存加密的二进制文件
        FileUtil.getFile(out, outputFilePath, filename + "-ef" + ".jpg");
        // The source image is removed once the copy is written. Only the bare file name is
        // returned, for example "sig1" gives "sig1-ef.jpg", without the output directory.
        File delFile = new File(inputFilePath);
        if (delFile.exists())
        {
            delFile.delete();
        }
        return filename + "-ef.jpg";
    }


    /**
     * Same flow as encryptFile with a ".pdf" suffix ("doc" gives "doc-ef.pdf"), but the input file
     * is left in place.
     */
    public static String encryptFile_pdf(String inputFilePath, String outputFilePath,
                                     String filename)
    {
        //PDF数据文件，转化为二进制数组
        byte[] data = FileUtil.getBytes(inputFilePath);
        //将二进制数据进行加密
        byte[] out = encryptData(data);
        //保存加密的二进制文件
        FileUtil.getFile(out, outputFilePath, filename + "-ef" + ".pdf");

        return filename + "-ef.pdf";
    }

    /**
     * 获取解密的数据
     *
     * @param inputFilePath
     * @return
     */
    public static byte[] decryptFile(String inputFilePath)
    {
        //加密的二进制数组文件，转换为二进制数组
        byte[] out = FileUtil.getBytes(inputFilePath);
        //进行解密
        out = decryptData(out);
        // Null when decryption fails.
        return out;
    }


}
