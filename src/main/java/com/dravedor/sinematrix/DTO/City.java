package com.dravedor.sinematrix.DTO;

/**
 * One city name as the cities service gives it, e.g. "İstanbul(Avrupa)".
 */
public class City {
	private String cityname;

	public City(String cityname) {
		this.cityname = cityname;
	}

	public String getCityname() {
		return cityname;
	}
}
