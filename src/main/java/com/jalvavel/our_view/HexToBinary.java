/*
 * Turns a hex string into a string of binary digits, four binary digits for each hex character, in
 * the same order.
 */
package com.jalvavel.our_view;

/**
 * 十六进制转二进制
 * 
 * 十六进制字符串转2进制串
 * 
 * 16进制的字符"0---9"-"A---F"分别对应2进制"0000--1111". 每个16进制字符对应4位2进制字符
 */
public class HexToBinary 
{
    /** 
     * 将16进制转换为二进制，输入为null或长度为奇数时返回null
     */  
    public static String hexToBinary(String hexString)
    {  
        // An odd length gives null, so "ABC" returns null; an empty string passes and gives "".
        if (hexString == null || hexString.length() % 2 != 0)
            return null;  
          
        String bString="", tmp;  
          
        int length = hexString.length() ; 

        for(int i = 0; i < length; i++){  
            // The padding keeps four digits per character: '5' becomes "101", then "0000101", and
            // the last four are "0101". A character that is not hex makes parseInt throw
            // NumberFormatException.
            tmp = "0000"  
            + Integer.toBinaryString(Integer.parseInt(hexString  
                    .substring(i, i+1), 16));  
            bString += tmp.substring(tmp.length() - 4);  
        }  
          
        return bString;
    }  
}
