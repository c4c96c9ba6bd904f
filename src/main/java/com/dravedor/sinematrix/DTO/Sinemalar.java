/*
 * Holds one entry of the list MainActivity builds from the saved salonlarJson text: several String
 * fields, a Movies list and a float distance. It implements Serializable, and distance is a public
 * field, so other code can change it directly without going through setDistance.
 */
package com.dravedor.sinematrix.DTO;

import java.io.Serializable;
import java.util.List;

public class Sinemalar implements Serializable {

	private int sinemaId;
	private String salonName;
	private String adres;
	private String location;
	private String salonId;
	private String salonSehri;
	private String telefon;
	/**
	 * A single String kept separately from moviesList; nothing here keeps the two in step.
	 */
	private String movies;
	/**
	 * Not a constructor parameter; it is set only through setMoviewTime.
	 */
	private String moviewTime;
	private List<Movies> moviesList;
	/**
	 * As a primitive float it reads 0.0 until something assigns it.
	 */
	public float distance;

	public String getMoviewTime() {
		return moviewTime;
	}

	public void setMoviewTime(String moviewTime) {
		this.moviewTime = moviewTime;
	}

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

	public Sinemalar() {
	}

	public float getDistance() {
		return distance;
	}

	public void setDistance(float distance) {
		this.distance = distance;
	}

	public List<Movies> getMoviesList() {
		return moviesList;
	}

	public void setMoviesList(List<Movies> moviesList) {
		this.moviesList = moviesList;
	}

	/**
	 * distance arrives as a boxed Float and is unboxed on assignment, so passing null throws
	 * NullPointerException. moviewTime is the one field this constructor leaves unset, and the
	 * list argument is stored itself, not copied.
	 */
	public Sinemalar(int sinemaId, String salonName, String adres,
					 String location, String salonId, String salonSehri, String telefon,
					 String movies, List<Movies> moviesList, Float distance) {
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
		this.distance = distance;
	}

}
