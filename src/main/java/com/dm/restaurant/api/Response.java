/*
 * Wraps a JSON server reply. The constructor parses raw bytes as a JSON object and copies its
 * "data", "msg" and "code" fields into itself, and the getters read them back with casts. Every
 * accessor catches its own exceptions, printing them and returning a default instead of throwing.
 */
package com.dm.restaurant.api;

import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

@SuppressWarnings({ "rawtypes", "unchecked" })
public class Response extends JSONObject {

	public Response(byte[] data){
		try {
			
			// Bytes are decoded with the platform default charset. Any failure in this block
			// leaves the object empty.
			JSONObject ib = (JSONObject)JSONValue.parse(new String(data));
			if ( ib == null ) {
				this.put(DATA,ib.get(DATA));
			}
			this.put(DATA,(String)ib.get(DATA));
			this.put(MSG,(String)ib.get(MSG));
			// json-simple parses JSON integers as Long, which is why code is stored and read as
			// Long. setCode boxes its int to Long to match.
			this.put(CODE, (Long)ib.get(CODE));
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static final String DATA = "data";
	public static final String MSG = "msg";
	public static final String CODE = "code";
	
	public void setCode(int code) {
		try {
			
			this.put(CODE,Long.valueOf(code));
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public long getCode() {
		long code = 0;
		
		try {
			
			// When code is absent, unboxing null throws inside the try, so 0 is returned.
			code = (Long)this.get(CODE);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return code;
	}
	
	public void setMsg(String msg) {
		try {
			
			this.put(MSG,msg);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public String getMsg() {
		String msg = null;
		
		try {
			
			msg = (String)this.get(MSG);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return msg;
	}
	
	public String getData() {
		String str = null;
		
		try {
			
			str = (String)this.get(DATA);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return str;
	}
	
	public byte[] toBytes() {
		
		// Serializes back to JSON text using the platform default charset.
		return this.toString().getBytes();
	}
}
