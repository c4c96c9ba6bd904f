/*
 * Pairs a group name with its Movies list; the no-arg constructor leaves both null, and the
 * two-arg one stores the given list itself rather than a copy.
 */
package com.dravedor.sinematrix.DTO;

import java.util.List;

public class Group {

	private String groupName;
	private List<Movies> movieses;

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public List<Movies> getMovieses() {
		return movieses;
	}

	public void setMovieses(List<Movies> movieses) {
		this.movieses = movieses;
	}

	public Group(String groupName, List<Movies> movieses) {
		super();
		this.groupName = groupName;
		this.movieses = movieses;
	}

	public Group() {
	}

}
