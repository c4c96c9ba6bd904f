/*
 * Holds the same String fields and Movies list as Sinemalar but has no distance or moviewTime, and
 * is likewise Serializable. The nine-argument constructor assigns every field and stores the given
 * list itself rather than a copy.
 */
package com.dravedor.sinematrix.DTO;

import java.io.Serializable;
import java.util.List;

public class SinemalarSeans implements Serializable {

	/**
	 * A primitive int, so it cannot be null and defaults to 0, unlike the String salonId.
	 */
	private int sinemaId;
	private String salonName;
	private String adres;
	private String location;
	private String salonId;
	private String salonSehri;
	private String telefon;
	/**
	 * A plain String kept beside moviesList; neither setter updates the other, so the two can
	 * disagree.
	 */
	private String movies;
	private List<Movies> moviesList;

	public int getSinemaId() {
		return sinemaId;
	}

	public void setSinemaId(int sinemaId) {
		this.sinemaId = sinemaId;
	}

	public String getSalonName() {
		return salonName;
	}

	public void setSalonName(String salonName) {
		this.salonName = salonName;
	}

	public String getAdres() {
		return adres;
	}

	public void setAdres(String adres) {
		this.adres = adres;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getSalonId() {
		return salonId;
	}

	public void setSalonId(String salonId) {
		this.salonId = salonId;
	}

	public String getSalonSehri() {
		return salonSehri;
	}

	public void setSalonSehri(String salonSehri) {
		this.salonSehri = salonSehri;
	}

	public String getTelefon() {
		return telefon;
	}

	public void setTelefon(String telefon) {
		this.telefon = telefon;
	}

	public String getMovies() {
		return movies;
	}

	public void setMovies(String movies) {
		this.movies = movies;
	}

	/**
	 * Leaves sinemaId at 0 and every reference field null, for callers or parsers that fill the
	 * object through setters.
	 */
	public SinemalarSeans() {
	}

	public List<Movies> getMoviesList() {
		return moviesList;
	}

	public void setMoviesList(List<Movies> moviesList) {
		this.moviesList = moviesList;
	}

	public SinemalarSeans(int sinemaId, String salonName, String adres,
						  String location, String salonId, String salonSehri, String telefon,
						  String movies, List<Movies> moviesList) {
		super();
		this.sinemaId = sinemaId;
		this.salonName = salonName;
		this.adres = adres;
		this.location = location;
		this.salonId = salonId;
		this.salonSehri = salonSehri;
		this.telefon = telefon;
		this.movies = movies;
		this.moviesList = moviesList;
	}

}
