/*
 * Adds strikethrough to text parsed by Html.fromHtml for del, s and strike tags, and does nothing
 * for every other unknown tag. An opening tag leaves a zero-length marker span at the current end
 * of the output. The matching closing tag replaces that marker with a real span covering the text
 * added in between.
 */
package com.allanex.util;

import android.content.Context;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;

import org.xml.sax.XMLReader;

/**
 * 题目HTML中Html.fromHtml不认识的标签：删除线（del、s、strike）；其他标签忽略、只保留文字
 */
public class MxgsaTagHandler implements Html.TagHandler {

	private final Context context;

	public MxgsaTagHandler(Context context) {
		this.context = context;
	}

	@Override
	public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
		if (!tag.equalsIgnoreCase("del") && !tag.equalsIgnoreCase("s") && !tag.equalsIgnoreCase("strike")) {
			return;
		}
		if (opening) {
			// SPAN_MARK_MARK with start equal to end works only as a placeholder. Its flag is how
			// the closing tag finds it again.
			output.setSpan(new StrikethroughSpan(), output.length(), output.length(), Spanned.SPAN_MARK_MARK);
		} else {
			StrikethroughSpan[] spans = output.getSpans(0, output.length(), StrikethroughSpan.class);
			// The search runs from the last span backwards and stops at the first marker it finds,
			// so nested tags close their own marker. Finished spans have different flags and are
			// skipped.
			for (int i = spans.length - 1; i >= 0; i--) {
				if (output.getSpanFlags(spans[i]) == Spanned.SPAN_MARK_MARK) {
					int start = output.getSpanStart(spans[i]);
					output.removeSpan(spans[i]);
					// For "a<del>bc</del>" the marker sits at 1 and the output ends at 3, so "bc"
					// gets the strikethrough. An empty tag pair leaves start equal to length, and
					// no span is added.
					if (start < output.length()) {
						// EXCLUSIVE_EXCLUSIVE stops the span from growing over text appended after
						// the closing tag.
						output.setSpan(new StrikethroughSpan(), start, output.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
					break;
				}
			}
		}
	}
}
