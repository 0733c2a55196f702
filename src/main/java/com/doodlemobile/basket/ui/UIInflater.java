package com.doodlemobile.basket.ui;

import android.util.AttributeSet;
import android.util.Xml;

import com.doodlemobile.basket.font.ITextView;
import com.doodlemobile.basket.interfaces.IContext;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;

/**
 * Builds a view tree from a layout file: each element is a view, made by the factory first and
 * otherwise by its class, named by the element (a class of this package or ITextView by its short
 * name, any other by its full name) through its (IContext, AttributeSet) constructor. An
 * element's child elements are the children of its view, which is a UIViewGroup.
 */
public class UIInflater {

	public static interface Factory {
		/** The view for an element name, or null for the built-in one. */
		public UIView onCreateView(String name, IContext context, AttributeSet attrs);
	}

	protected IContext context;
	protected Factory factory;

	public UIInflater(IContext context) {
		this.context = context;
	}

	public UIInflater(IContext context, Factory factory) {
		this.context = context;
		this.factory = factory;
	}

	/** The root view of the document, or of the element the parser is on. */
	public UIView inflate(XmlPullParser parser) {
		AttributeSet attrs = Xml.asAttributeSet(parser);
		ArrayList<UIView> open = new ArrayList<UIView>();
		UIView root = null;
		try {
			for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
				if (type == XmlPullParser.START_TAG) {
					UIView view = createView(parser.getName(), attrs);
					if (open.isEmpty())
						root = view;
					else
						((UIViewGroup) open.get(open.size() - 1)).addView(view);
					open.add(view);
				} else if (type == XmlPullParser.END_TAG) {
					open.remove(open.size() - 1);
					if (open.isEmpty())
						break;
				}
			}
		} catch (XmlPullParserException e) {
			throw new IllegalArgumentException(e);
		} catch (IOException e) {
			throw new IllegalArgumentException(e);
		}
		return root;
	}

	private UIView createView(String name, AttributeSet attrs) {
		UIView view = factory == null ? null : factory.onCreateView(name, context, attrs);
		if (view != null)
			return view;
		String className = name.indexOf('.') >= 0 ? name
				: name.equals("ITextView") ? ITextView.class.getName() : "com.doodlemobile.basket.ui." + name;
		try {
			return (UIView) Class.forName(className).getConstructor(IContext.class, AttributeSet.class)
					.newInstance(context, attrs);
		} catch (InvocationTargetException e) {
			throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause()
					: new RuntimeException(e.getCause());
		} catch (ReflectiveOperationException e) {
			throw new IllegalArgumentException("unknown view element " + name, e);
		}
	}
}
