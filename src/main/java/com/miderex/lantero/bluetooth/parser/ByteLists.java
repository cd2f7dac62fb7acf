/*
 * Converts between List<Byte> and byte[] for the parser's serial-number digits.
 */
package com.miderex.lantero.bluetooth.parser;

import java.util.List;

public final class ByteLists {

    /**
     * Keeps only the even-index bytes and halves the length, dropping the zero byte IntToUnicode
     * puts after each digit; the list length must be even, so '3',0,'A',0 gives '3','A'.
     */
    public static byte[] toArrayForUTF_8(List<Byte> bytesList) {
        int arraySize = bytesList.size()/2 ;
        byte[] bytesArray = new byte[arraySize];
        int j = 0;
        for (int i = 0 ; i < bytesList.size(); i = i+2) {
            byte b = bytesList.get(i);
            bytesArray[j]=b;
            j++;
        }
        return bytesArray;
    }

    public static byte[] toArray(List<Byte> bytesList) {
        int arraySize = bytesList.size() ;
        byte[] bytesArray = new byte[arraySize];
        int j = 0;
        for (int i = 0 ; i < bytesList.size(); i++) {
            byte b = bytesList.get(i);
            bytesArray[j]=b;
            j++;
        }
        return bytesArray;
    }

    public static void addPrimitiveArrayToList(byte[] bytesArray, List<Byte> bytesList) {
        for (int i=0; i < bytesArray.length; i++) {
            bytesList.add(bytesArray[i]);
        }
    }

    /**
     * Inserts the array starting at position n, keeping its order and shifting existing elements
     * right.
     */
    public static void addPrimitiveArrayToList(int n , byte[] bytesArray, List<Byte> bytesList) {
        for (int i=0; i < bytesArray.length; i++) {
            bytesList.add( n+i, bytesArray[i]);
        }
    }
}
