/*
 * Holds one menu cell's data for MenuAdapter: an int set as the icon's background resource, a
 * badge count kept as text, and a label.
 */
package com.allanex.bean;

public class MenuButtonEntity {
	private int imageView;
	/**
	 * MenuAdapter accepts only "" or a decimal integer here.
	 */
	private String numTextView;
	private String TextView;

	public MenuButtonEntity() {
		super();
	}

	public MenuButtonEntity(int imageView, String numTextView, String textView) {
		super();
		this.imageView = imageView;
		this.numTextView = numTextView;
		TextView = textView;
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

	public String getTextView() {
		return TextView;
	}

	public void setTextView(String textView) {
		TextView = textView;
	}
}
