/*
 * Mutable bean for one news item: JsonManager.haberlerListesi fills a list of these, and
 * SinemaHaberleriFragment hands that list to its adapter.
 */
package com.dravedor.sinematrix.DTO;

/**
 * One news item: title, body and image URL.
 */
public class CinemaDaily {
	private String title;
	private String body;
	private String imageUrl;

	/**
	 * Every field stays null until its setter runs.
	 */
	public CinemaDaily() {
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getBody() {
		return body;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
}
