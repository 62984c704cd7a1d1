/*
 * Holds optional overrides for product, order, news, request, event and detail texts. Each getter
 * returns the override when it is non-null and non-empty, otherwise a string resource from the
 * given context. getProductsInfo, getNewsInfo and getEventInfo append a newline in both cases; the
 * CharSequence getters return the text as is.
 */
package com.valvolor.multiapps.ma00009.config;

import android.content.Context;

import com.valvolor.multiapps.ma00009.R;

public final class TextSettings {
	private String productsText;
	private String orderText;
	private String newsText;
	private String requestText;
	private String eventText;
	private String detailText;
	
	public final String getProductsInfo(Context context) {
		// Example: after setProductsText("") the empty text counts as unset, so the resource text
		// plus a newline is returned.
		if (this.productsText != null && !this.productsText.isEmpty())
			return this.productsText + "\n";
		else
			return context.getResources().getString(R.string.request_info_text_products) + "\n";
	}

	public final void setProductsText(String description) {
		this.productsText = description;
	}

	public final CharSequence getOrderText(Context context) {
		if (this.orderText != null && !this.orderText.isEmpty())
			return this.orderText;
		else
			return context.getResources().getString(R.string.detail_order);
	}

	public final void setOrderText(String description) {
		this.orderText = description;
	}

	public final String getNewsInfo(Context context) {
		if (this.newsText != null && !this.newsText.isEmpty())
			return this.newsText + "\n";
		else
			return context.getResources().getString(R.string.request_info_text_news) + "\n";
	}

	public final void setNewsText(String description) {
		this.newsText = description;
	}

	/**
	 * Shares its fallback resource with getDetailInfo.
	 */
	public final CharSequence getRequestInfo(Context context) {
		if (this.requestText != null && !this.requestText.isEmpty())
			return this.requestText;
		else
			return context.getResources().getString(R.string.detail_request_info);
	}

	public final void setRequestText(String description) {
		this.requestText = description;
	}
	
	/**
	 * Without an override this falls back to the same news resource that getNewsInfo uses.
	 */
	public final String getEventInfo(Context context) {
		if (this.eventText != null && !this.eventText.isEmpty())
			return this.eventText + "\n";
		else
			return context.getResources().getString(R.string.request_info_text_news) + "\n";
	}

	public final void setEventText(String description) {
		this.eventText = description;
	}

	public final CharSequence getDetailInfo(Context context) {
		if (this.detailText != null && !this.detailText.isEmpty())
			return this.detailText;
		else
			return context.getResources().getString(R.string.detail_request_info);
	}

	public final void setDetailText(String description) {
		this.detailText = description;
	}
}
