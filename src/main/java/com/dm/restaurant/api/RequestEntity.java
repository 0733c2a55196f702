/*
 * Contract for a request body that reports its content type and length and writes itself to a
 * stream.
 */
package com.dm.restaurant.api;

import java.io.IOException;
import java.io.OutputStream;

public interface RequestEntity {

    boolean isRepeatable();
   
    String getContentType();
    
    long getContentLength();

    void writeRequest(OutputStream out) throws IOException;
}
