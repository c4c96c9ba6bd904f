/*
 * Carries one film's details as plain mutable fields with getters and setters, and serves as the
 * element type of the movie lists in BaseClass, Group, Sinemalar and SinemalarSeans. Apart from
 * moviesId and the two lists, every field is a String, so dates, counts and scores are kept
 * exactly as given with no parsing or checks here. moviesId is the only primitive and reads 0
 * after the no-arg constructor, while every other field starts as null.
 */
package com.dravedor.sinematrix.DTO;

import java.util.List;

public class Movies {
	
	/**
	 * A numeric key beside the String id and idMovie fields; nothing here links the three or keeps
	 * them consistent.
	 */
	private int moviesId;
	private String afisUrl;
	private String yonetmen;
	/**
	 * Assigned by reference in both the constructor and the setter, so later changes to the
	 * caller's list show through this object.
	 */
	private List<String> galeryArray;
	private String kategory;
	private String id;
	private String idMovie;
	private String oyuncular;
	private String photoCount;
	private String moviewTitle;
	private String originalName;
	private String ozetBilgi;
	private String production;
	private String relaseDate;
	private String realShownDate;
	private String statusMovie;
	private String threaters;
	private String trailerMovies;
	private String raiting;
	/**
	 * Not among the full constructor's parameters, so it can only be filled through setHours.
	 */
	private String hours;

	public String getHours() {
		return hours;
	}

	public void setHours(String hours) {
		this.hours = hours;
	}

	public List<Theater> getSalonListesi() {
		return salonListesi;
	}

	public void setSalonListesi(List<Theater> salonListesi) {
		this.salonListesi = salonListesi;
	}

	/**
	 * Declared after its accessors, which Java allows; like hours it is left out of the full
	 * constructor and is set only through setSalonListesi.
	 */
	private List<Theater> salonListesi;
	
	public String getRaiting() {
		return raiting;
	}

	public void setRaiting(String raiting) {
		this.raiting = raiting;
	}

	public String getRealShownDate() {
		return realShownDate;
	}

	public void setRealShownDate(String realShownDate) {
		this.realShownDate = realShownDate;
	}

	public int getMoviesId() {
		return moviesId;
	}

	public void setMoviesId(int moviesId) {
		this.moviesId = moviesId;
	}

	public String getAfisUrl() {
		return afisUrl;
	}

	public void setAfisUrl(String afisUrl) {
		this.afisUrl = afisUrl;
	}

	public String getYonetmen() {
		return yonetmen;
	}

	public void setYonetmen(String yonetmen) {
		this.yonetmen = yonetmen;
	}

	public List<String> getGaleryArray() {
		return galeryArray;
	}

	public void setGaleryArray(List<String> galeryArray) {
		this.galeryArray = galeryArray;
	}

	public String getKategory() {
		return kategory;
	}

	public void setKategory(String kategory) {
		this.kategory = kategory;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getIdMovie() {
		return idMovie;
	}

	public void setIdMovie(String idMovie) {
		this.idMovie = idMovie;
	}

	public String getOyuncular() {
		return oyuncular;
	}

	public void setOyuncular(String oyuncular) {
		this.oyuncular = oyuncular;
	}

	public String getPhotoCount() {
		return photoCount;
	}

	public void setPhotoCount(String photoCount) {
		this.photoCount = photoCount;
	}

	public String getMoviewTitle() {
		return moviewTitle;
	}

	public void setMoviewTitle(String moviewTitle) {
		this.moviewTitle = moviewTitle;
	}

	public String getOriginalName() {
		return originalName;
	}

	public void setOriginalName(String originalName) {
		this.originalName = originalName;
	}

	public String getOzetBilgi() {
		return ozetBilgi;
	}

	public void setOzetBilgi(String ozetBilgi) {
		this.ozetBilgi = ozetBilgi;
	}

	public String getProduction() {
		return production;
	}

	public void setProduction(String production) {
		this.production = production;
	}

	public String getRelaseDate() {
		return relaseDate;
	}

	public void setRelaseDate(String relaseDate) {
		this.relaseDate = relaseDate;
	}

	public String getStatusMovie() {
		return statusMovie;
	}

	public void setStatusMovie(String statusMovie) {
		this.statusMovie = statusMovie;
	}

	public String getThreaters() {
		return threaters;
	}

	public void setThreaters(String threaters) {
		this.threaters = threaters;
	}

	public String getTrailerMovies() {
		return trailerMovies;
	}

	public void setTrailerMovies(String trailerMovies) {
		this.trailerMovies = trailerMovies;
	}

	/**
	 * Sets the 19 fields it takes, in parameter order, while hours and salonListesi stay null.
	 * Most neighbouring parameters are Strings, so swapping two of them still compiles and call
	 * sites must keep this exact order.
	 */
	public Movies(int moviesId, String afisUrl, String yonetmen,
			List<String> galeryArray, String kategory, String id,
			String idMovie, String oyuncular, String photoCount,
			String moviewTitle, String originalName, String ozetBilgi,
			String production, String relaseDate, String realShownDate,
			String statusMovie, String threaters, String trailerMovies,
			String raiting) {
		super();
		this.moviesId = moviesId;
		this.afisUrl = afisUrl;
		this.yonetmen = yonetmen;
		this.galeryArray = galeryArray;
		this.kategory = kategory;
		this.id = id;
		this.idMovie = idMovie;
		this.oyuncular = oyuncular;
		this.photoCount = photoCount;
		this.moviewTitle = moviewTitle;
		this.originalName = originalName;
		this.ozetBilgi = ozetBilgi;
		this.production = production;
		this.relaseDate = relaseDate;
		this.realShownDate = realShownDate;
		this.statusMovie = statusMovie;
		this.threaters = threaters;
		this.trailerMovies = trailerMovies;
		this.raiting = raiting;
	}

	/**
	 * Leaves every field at its default so that a caller or parser can fill it through the
	 * setters.
	 */
	public Movies() {
	}
}
