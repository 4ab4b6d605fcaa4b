/*
 * Holds an int icon value and two display strings, filled either by the three-argument constructor
 * or by setters.
 */
package com.branevia.bean;

public class MenuButtonEntity {
	/**
	 * As an int, this reads as 0 when the no-argument constructor is used, while the two String
	 * fields read as null.
	 */
	private int imageView;//图标
	private String numTextView;//餐位数
	private String TextView;//桌位名称

	public MenuButtonEntity() {
	}

	public MenuButtonEntity(int imageView, String numTextView,String TextView) {
		this.imageView = imageView;
		this.numTextView = numTextView;
		this.TextView = TextView;
	}
	public int getImageView() {
		return imageView;
	}

	public void setImageView(int imageView) {
		this.imageView = imageView;
	}

	public String getNumTextView() {
		return numTextView;
	}

	public void setNumTextView(String numTextView) {
		this.numTextView = numTextView;
	}

	/**
	 * The field name is capitalized, but the accessors expose it as a bean property named
	 * textView.
	 */
	public String getTextView() { return TextView; }

	public void setTextView(String textView) {
		TextView = textView;
	}

}
