/*
 * Loads name-to-text pairs from the tips XML resource into the shared static map tips_content.
 * loadTips walks the pull parser one start tag at a time and keeps only item elements. It reads
 * their name and content attributes through an AttributeSet bound to the same parser, so the
 * values always belong to the current tag. Parse or IO failures are rethrown as InflateException,
 * with the cause attached.
 */
package com.dm.restaurant;

import android.util.AttributeSet;
import android.util.Xml;
import android.view.InflateException;

import com.dm.restaurant.utils.Debug;
import com.doodlemobile.basket.interfaces.IContext;

import java.io.IOException;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class Tips {
	public static HashMap<String, String> tips_content = new HashMap<String, String>();
	
	public static void loadTips(IContext context){
		XmlPullParser parser = context.getXmlResource(R.xml.tips);
		AttributeSet attributes = Xml.asAttributeSet(parser);

		try {
			while (true) {
	            int type;
	            // Skips text and end tags until the next element or the end of the document.
	            while ((type=parser.next()) != XmlPullParser.START_TAG
	                       && type != XmlPullParser.END_DOCUMENT) {
	                // Empty loop
	            }
	            if (type == XmlPullParser.END_DOCUMENT) {
	                break;
	            }
	            String name = parser.getName();
	            
	            
	            if (!name.equals("item")) {
	                continue;
	            }
	            
	            String item_name = attributes.getAttributeValue(null, "name");
	            String content = attributes.getAttributeValue(null, "content");
	            // A repeated name overwrites the earlier content, and a missing attribute is
	            // stored as null.
	            tips_content.put(item_name, content);
	            
	            Debug.debug("tip:  \n    name: " + item_name +"\n    content: " + content + "\n");
			}
		} catch (XmlPullParserException e) {
			InflateException ex = new InflateException(e.getMessage());
			ex.initCause(e);
			throw ex;
		} catch (IOException e) {
			InflateException ex = new InflateException(parser.getPositionDescription() + ": " + e.getMessage());
			ex.initCause(e);
			throw ex;
		}
	}
}
