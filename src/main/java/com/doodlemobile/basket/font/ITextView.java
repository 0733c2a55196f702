package com.doodlemobile.basket.font;

import android.graphics.Typeface;
import android.util.AttributeSet;

import com.doodlemobile.basket.RenderCommands;
import com.doodlemobile.basket.RenderQueue;
import com.doodlemobile.basket.interfaces.IContext;
import com.doodlemobile.basket.interfaces.Snapshot;
import com.doodlemobile.basket.math.MatrixStack;
import com.doodlemobile.basket.opengl.GLCommon;
import com.doodlemobile.basket.ui.UIView;

/**
 * A UI view drawing a text in a TrueType font (IText), centred on the view and wrapped to its
 * layout width. Attributes: text; textsize (18 by default); font, the asset path of a TrueType
 * font (the default typeface without it); align, left, center (the default) or right. The text
 * changes on the GL thread, by a message.
 */
public class ITextView extends UIView implements Snapshot {
	protected IText drawable;
	protected IContext mContext;
	protected String text;

	final static int MSG_TEXT = 0;

	public ITextView(IContext context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		text = attrs.getAttributeValue(null, "text");
		if (text == null)
			text = "";
		int textSize = attrs.getAttributeIntValue(null, "textsize", 18);
		String path = attrs.getAttributeValue(null, "font");
		IFont font = path == null ? IFontFactory.loadResource(textSize)
				: IFontFactory.loadResource(Typeface.createFromAsset(context.getAssets(), path), textSize, false,
						false, path);
		String align = attrs.getAttributeValue(null, "align");
		IText.Alignment alignment = "left".equals(align) ? IText.Alignment.LEFT
				: "right".equals(align) ? IText.Alignment.RIGHT : IText.Alignment.CENTER;
		// without a width the text is not wrapped
		drawable = mLayoutParams.width > 0 ? new IText(text, font, mLayoutParams.width, alignment)
				: new IText(text, font, alignment);
	}

	public void setText(String text) {
		this.text = text;
		mContext.postMessage(this, MSG_TEXT, 0, text);
	}

	@Override
	public void activeResources() {
		drawable.active();
	}

	@Override
	public void commit(RenderQueue rq) {
		if (mVisible) {
			RenderCommands.commitEnterScope(rq, this);
			rq.add(this);
			RenderCommands.commitLeaveScope(rq, this);
		}
	}

	@Override
	public void handleRenderMessage(int arg1, int arg2, Object obj) {
		if (arg1 == MSG_TEXT)
			drawable.setText((String) obj);
		else
			super.handleRenderMessage(arg1, arg2, obj);
	}

	@Override
	public void render(GLCommon gl, MatrixStack ms) {
		drawable.render(gl, ms, null);
	}

	@Override
	public void release() {
	}
}
