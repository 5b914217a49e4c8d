/*
 * Paged movie list response; Total and PageCount default to 0, and Movies stays null when the JSON
 * has no Movies key.
 */
package com.ixvinor.secvrice.gson;

import java.util.ArrayList;

public class GetMoviesResultGson
{
    public int Total;
    public int PageCount;
    public ArrayList<MovieObject> Movies;

    public int getTotal() {
        return Total;
    }
    public void setTotal(int total) {
        Total = total;
    }

    public int getPageCount() {
        return PageCount;
    }
    public void setPageCount(int pageCount) {
        PageCount = pageCount;
    }

    /**
     * Can return null, since Movies has no initializer.
     */
    public ArrayList<MovieObject> getMovies() {
        return Movies;
    }
    public void setMovies(ArrayList<MovieObject> movies) {
        Movies = movies;
    }
}
