/*
 * Bundles two Movies lists and a list of Group objects into one object; MainActivity keeps a
 * parsed instance in baseClassStatic. Neither constructor sets groups, so it stays null until
 * setGroups is called.
 */
package com.dravedor.sinematrix.DTO;

import java.util.List;

public class BaseClass {
	
	private List<Movies> oldMoview;
	private List<Movies> futureMovie;
	private List<Group> groups;

	public List<Movies> getOldMoview() {
		return oldMoview;
	}

	public void setOldMoview(List<Movies> oldMoview) {
		this.oldMoview = oldMoview;
	}

	public List<Movies> getFutureMovie() {
		return futureMovie;
	}

	public void setFutureMovie(List<Movies> futureMovie) {
		this.futureMovie = futureMovie;
	}
	
	public BaseClass(List<Movies> oldMoview, List<Movies> futureMovie) {
		super();
		this.oldMoview = oldMoview;
		this.futureMovie = futureMovie;
	}

	public BaseClass(){
		
	}

	public List<Group> getGroups() {
		return groups;
	}

	public void setGroups(List<Group> groups) {
		this.groups = groups;
	}

	
	
}
