/*
 * Reads a whole stream into a String line by line, using the platform's default charset.
 */
package com.draralin.retrofit;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import retrofit2.Converter;

public class StringConverter implements Converter {

    public static String fromStream(InputStream byteStream) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(byteStream));
        StringBuilder out = new StringBuilder();
        String newLine = System.getProperty("line.separator");
        String line;
        // readLine strips each terminator and the platform separator is appended after every line,
        // including the last, so input "a\r\nb" comes out as a, separator, b, separator.
        while ((line = reader.readLine()) != null) {
            out.append(line);
            out.append(newLine);
        }
        return out.toString();
    }

    @Override
    public Object convert(Object value) throws IOException {
        return null;
    }
}
