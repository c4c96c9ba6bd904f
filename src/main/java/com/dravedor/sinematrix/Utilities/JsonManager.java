/*
 * Turns JSON text from a web service into the app's data objects: city lists, released and
 * upcoming film lists, news items, single film details, and theatre lists with distances. Each
 * parser builds its result inside one try block, catches any exception and returns what it had
 * built before the failure, so bad input gives a partial or empty result rather than a thrown
 * error. Every parser except the news one logs the exception. The theatre parser calls
 * distanceCounter for each theatre, and distanceCounter calls getCurrentLocation, which overwrites
 * the shared currentLocation field on every call.
 */
package com.dravedor.sinematrix.Utilities;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.util.Log;

import com.dravedor.sinematrix.DTO.BaseClass;
import com.dravedor.sinematrix.DTO.CinemaDaily;
import com.dravedor.sinematrix.DTO.City;
import com.dravedor.sinematrix.DTO.Movies;
import com.dravedor.sinematrix.DTO.Sinemalar;
import com.dravedor.sinematrix.DTO.Theater;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonManager {
    /**
     * Replaced by the service result on each getCurrentLocation call, and that result may be null;
     * this initial Location is only what an instance holds before the first call.
     */
    Location currentLocation =new Location("CurrentLocation");


    /**
     * Reads a top-level JSON array and wraps each element's text in a City, keeping the order of
     * the array.
     */
    public List<City> cityList(String jsonResponse) {
        List<City> cityList=new ArrayList<>();

        try {
            // Text that is not a top-level array, such as an object or malformed JSON, throws
            // here, and the method returns an empty list.
            JSONArray jsonObject = new JSONArray(jsonResponse);
            for(int i=0;i<jsonObject.length();i++){
                // getString turns non-string elements such as numbers into text, so ["X", 5] gives
                // two cities.
                String s=jsonObject.getString(i);
                cityList.add(new City(s));
            }


        } catch (Exception ex) {
            Log.e("cityList List parser Eror", "   " + ex.getMessage() + "    " + ex.getClass());

        }


        return cityList;
    }


    /**
     * Parses a {"response": [...]} object and keeps only films whose statusMovie is "R"; the
     * Activity argument is not used.
     */
    public BaseClass moviewListNew(String jsonResponse, Activity context) {
        BaseClass baseClass=new BaseClass();

            List<Movies> movieList = new ArrayList<>();
        String  title,rating = null,afis,kategory,id,releaseDate,idMovie,durum,yapimYili,orjinalName=null;
        List<String> galeryArray = null;

        try {

            // A missing key in any element throws and ends the loop, but the films added before
            // that element are still returned.
            JSONObject jsonObject = new JSONObject(jsonResponse);
            JSONArray parentArray = jsonObject.getJSONArray("response");

            for (int i = 0; i < parentArray.length(); i++) {

                JSONObject object = parentArray.getJSONObject(i);
                afis = object.getString("coverUrlMovie");
                kategory = object.getString("genresMovie");
                id=object.getString("id");
                idMovie=object.getString("idMovie");
                yapimYili = object.getString("productionYearMovie");
                rating=object.getString("ratingMovie");
                releaseDate=object.getString("releaseDateMovie");
                durum=object.getString("statusMovie");
                title=object.getString("titleMovie");
                orjinalName=object.getString("titleOriginalMovie");
                // only currently released movies
                if (durum.equals("R")) {

                    // i is the position in the whole response array, not in the filtered list: for
                    // statuses [R, U, R] the two kept films get 0 and 2. Fields that the list
                    // response does not carry are passed as empty strings, and the gallery is
                    // passed as null.
                    movieList.add(new Movies(i, afis, "", galeryArray, kategory,id,
                            idMovie,"", "", title,orjinalName,"", yapimYili,
                            releaseDate,"","",
                            "","", rating));
                }


            }
        } catch (Exception ex) {
            Log.e("moview List parser Eror", "   " + ex.getMessage() + "    " + ex.getClass());

        }

       // The same filtered list object is handed to both setters.
       baseClass.setOldMoview(movieList);

        baseClass.setFutureMovie(movieList);
        return baseClass;
    }

    /**
     * Works like moviewListNew but keeps only "U" films. Positions, blank fields and the shared
     * list passed to both setters behave the same way, and the Activity argument is not used.
     */
    public BaseClass moviewListNewGelecek(String jsonResponse, Activity context) {
        BaseClass baseClass=new BaseClass();

        List<Movies> movieList = new ArrayList<>();
        String  title,rating = null,afis,kategory,id,releaseDate,idMovie,durum,yapimYili,orjinalName=null;
        List<String> galeryArray = null;

        try {

            JSONObject jsonObject = new JSONObject(jsonResponse);
            JSONArray parentArray = jsonObject.getJSONArray("response");

            for (int i = 0; i < parentArray.length(); i++) {

                JSONObject object = parentArray.getJSONObject(i);
                afis = object.getString("coverUrlMovie");
                kategory = object.getString("genresMovie");
                id=object.getString("id");
                idMovie=object.getString("idMovie");
                yapimYili = object.getString("productionYearMovie");
                rating=object.getString("ratingMovie");
                releaseDate=object.getString("releaseDateMovie");
                durum=object.getString("statusMovie");
                title=object.getString("titleMovie");
                orjinalName=object.getString("titleOriginalMovie");
                // only upcoming movies
                if (durum.equals("U")) {

                    movieList.add(new Movies(i, afis, "", galeryArray, kategory,id,
                            idMovie,"", "", title,orjinalName,"", yapimYili,
                            releaseDate,"","",
                            "","", rating));
                }


            }
        } catch (Exception ex) {
            Log.e("moview List parser Eror", "   " + ex.getMessage() + "    " + ex.getClass());

        }
        baseClass.setOldMoview(movieList);
        baseClass.setFutureMovie(movieList);
        return baseClass;
    }

    /**
     * Expects an array of arrays, and reads positions 1, 2 and 3 of each inner array as title,
     * body and image URL; position 0 is never read.
     */
    public List<CinemaDaily> haberlerListesi(String jsonResponse) {
        List<CinemaDaily> cinemaDailyList = new ArrayList<>();

        try {
            // Exceptions are swallowed without any log, so malformed text gives an empty list, or
            // the items built before the failing one.
            JSONArray jsonObject = new JSONArray(jsonResponse);
            for (int i = 0; i < jsonObject.length(); i++) {
                JSONArray array = jsonObject.getJSONArray(i);
                CinemaDaily cinemaDaily = null;

                for (int j = 0; j < array.length(); j++) {

                    cinemaDaily = new CinemaDaily();
                    cinemaDaily.setTitle(array.getString(1));
                    cinemaDaily.setBody(array.getString(2));
                    cinemaDaily.setImageUrl(array.getString(3));


                }
                cinemaDailyList.add(cinemaDaily);
            }
        } catch (Exception e) {
        }

        return cinemaDailyList;
    }

    /**
     * Fills one Movies object from a {"response": [...]} wrapper. Every element writes into that
     * same object, so with several elements the last one's values win. On an exception, fields
     * already set stay and the rest keep whatever new Movies() gave them.
     */
    public Movies singleMoviesParser(String jsonRespons) {
        Movies movies = new Movies();
        try {
            JSONObject obs = new JSONObject(jsonRespons);
            JSONArray parentArray = obs.getJSONArray("response");

            for (int ii = 0; ii < parentArray.length(); ii++) {
                JSONObject object = parentArray.getJSONObject(ii);
                String afis = object.getString("coverUrlMovie");
                String director=object.getString("director");
                // A missing galleryArray key throws before any setter runs for this element.
                // Otherwise its entries are copied as strings in order.
                JSONArray galeryArrayJson=object.getJSONArray("galleryArray");

                List<String> galeryArray = new ArrayList<>();
                for (int j=0;j<galeryArrayJson.length();j++){


                    galeryArray.add(galeryArrayJson.getString(j));

                }

                String kategory = object.getString("genresMovie");
                String id=object.getString("id");
                String idMovie=object.getString("idMovie");
                String photoCount=object.getString("photoCount");

                String konu = object.getString("plotMovie");
                String oyuncular = object.getString("mainCastMovie");
                String orjinalName =object.getString("titleOriginalMovie");
                String name=object.getString("titleMovie");
                String yapimYili=object.getString("productionYearMovie");
                String releaseDate=object.getString("releaseDateMovie");
                // A film with an empty trailersMovie gets "" as its trailer.
                JSONArray trailerArray = object.getJSONArray("trailersMovie");
                    JSONObject trailerArrayJSONObject=trailerArray.optJSONObject(0);
                String trailer = trailerArrayJSONObject == null ? "" : trailerArrayJSONObject.getString("urlTrailer");
                String statusMovie=object.getString("statusMovie");
                // theatres is kept as one raw string, separate from the structured showtimes
                // parsed below.
                String salonlar=object.getString("theatres");
                String rating=object.getString("ratingMovie");

                // Each showtimesMovie entry becomes a Theater holding its list of hour strings,
                // the theatreShowtime value and typeShowtime. The first constructor argument is
                // always blank here.
                JSONArray array=object.getJSONArray("showtimesMovie");

                List<Theater> salonlarList=new ArrayList<>();

                for (int i=0;i<array.length();i++)
                {
                    JSONObject threaterObj =array.getJSONObject(i);

                    JSONArray hourArray=threaterObj.getJSONArray("hoursShowtime");
                    List<String> hourList=new ArrayList<>();
                    for(int j=0;j<hourArray.length();j++)
                    {
                        hourList.add(hourArray.getString(j));
                    }
                    String type=threaterObj.getString("typeShowtime");
                    String theatreShowtime=threaterObj.getString("theatreShowtime");

                    salonlarList.add(new Theater("",hourList,theatreShowtime,type));

                }
                movies.setSalonListesi(salonlarList);
                movies.setIdMovie(idMovie);
                movies.setAfisUrl(afis);
                movies.setId(id);
                movies.setProduction(yapimYili);
                movies.setOriginalName(orjinalName);
                movies.setYonetmen(director);
                movies.setGaleryArray(galeryArray);
                movies.setKategory(kategory);
                movies.setPhotoCount(photoCount);
                movies.setYonetmen(director);
                movies.setMoviewTitle(name);
                movies.setOzetBilgi(konu);
                movies.setOyuncular(oyuncular);
                movies.setRelaseDate(releaseDate);
                movies.setTrailerMovies(trailer);
                movies.setStatusMovie(statusMovie);
                movies.setThreaters(salonlar);
                movies.setRaiting(rating);



            }
        } catch (Exception ex) {
            Log.e("singleMoviesParser Method", "" + ex.getMessage());
        }

        return movies;

    }



    /**
     * Reads the same fields as singleMoviesParser but never touches showtimesMovie. The theatre
     * list is therefore always empty, and a response without that key still parses.
     */
    public Movies singleMoviesParser2(String jsonRespons) {
        Movies movies = new Movies();
        try {
            JSONObject obs = new JSONObject(jsonRespons);
            JSONArray parentArray = obs.getJSONArray("response");

            for (int ii = 0; ii < parentArray.length(); ii++) {
                JSONObject object = parentArray.getJSONObject(ii);
                String afis = object.getString("coverUrlMovie");
                String director=object.getString("director");
                JSONArray galeryArrayJson=object.getJSONArray("galleryArray");

                List<String> galeryArray = new ArrayList<>();
                for (int j=0;j<galeryArrayJson.length();j++){


                    galeryArray.add(galeryArrayJson.getString(j));

                }

                String kategory = object.getString("genresMovie");
                String id=object.getString("id");
                String idMovie=object.getString("idMovie");
                String photoCount=object.getString("photoCount");

                String konu = object.getString("plotMovie");
                String oyuncular = object.getString("mainCastMovie");
                String orjinalName =object.getString("titleOriginalMovie");
                String name=object.getString("titleMovie");
                String yapimYili=object.getString("productionYearMovie");
                String releaseDate=object.getString("releaseDateMovie");
                // As in singleMoviesParser, an empty trailersMovie array leaves the trailer as an
                // empty string, while a missing trailersMovie key throws.
                JSONArray trailerArray = object.getJSONArray("trailersMovie");
                JSONObject trailerArrayJSONObject=trailerArray.optJSONObject(0);
                String trailer = trailerArrayJSONObject == null ? "" : trailerArrayJSONObject.getString("urlTrailer");
                String statusMovie=object.getString("statusMovie");
                String salonlar=object.getString("theatres");
                String rating=object.getString("ratingMovie");



                movies.setSalonListesi(new ArrayList<Theater>());
                movies.setIdMovie(idMovie);
                movies.setAfisUrl(afis);
                movies.setId(id);
                movies.setProduction(yapimYili);
                movies.setOriginalName(orjinalName);
                movies.setYonetmen(director);
                movies.setGaleryArray(galeryArray);
                movies.setKategory(kategory);
                movies.setPhotoCount(photoCount);
                movies.setYonetmen(director);
                movies.setMoviewTitle(name);
                movies.setOzetBilgi(konu);
                movies.setOyuncular(oyuncular);
                movies.setRelaseDate(releaseDate);
                movies.setTrailerMovies(trailer);
                movies.setStatusMovie(statusMovie);
                movies.setThreaters(salonlar);
                movies.setRaiting(rating);



            }
        } catch (Exception ex) {
            Log.e("singleMoviesParser Method", "" + ex.getMessage());
        }

        return movies;

    }

    /**
     * Parses a top-level array of theatres, each with its own movieList, and attaches the distance
     * from the device to each theatre.
     */
    public List<Sinemalar> sinemalarList(String jsonRespons, Activity context) {
        List<Sinemalar> sinemalarList = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(jsonRespons);
            for (int i = 0; i < array.length(); i++) {
                JSONObject jsonObject = array.getJSONObject(i);

                // The id is only the array position, so it depends on the order of the response.
                int sinemaId = i;
                String salonName = jsonObject.getString("nameTheatre");
                String adress = jsonObject.getString("addressTheatre");
                String location = jsonObject.getString("locationTheatre");
                String salonId = jsonObject.getString("idTheatre");
                String salonSehri = jsonObject.getString("cityTheatre");
                String telefon = jsonObject.getString("telephoneTheatre");
                // movies is kept as raw text next to the parsed movieList built below.
                String movies = jsonObject.getString("movies");

                JSONArray movieArray = jsonObject.getJSONArray("movieList");

                List<Movies> movieses=new ArrayList<>();
                // This fetches the device location once per theatre. A malformed location string
                // ends the whole list.
                Float distance=distanceCounter(location, context);

                for(int j=0;j<movieArray.length();j++){
                    Movies film;
                    JSONObject movieObject=movieArray.getJSONObject(j);

                    film = new Movies();

                    film.setAfisUrl(movieObject.getString("coverUrlMovie"));
                    film.setKategory(movieObject.getString("genresMovie"));
                    film.setIdMovie(movieObject.getString("idMovie"));
                    film.setRelaseDate(movieObject.getString("releaseDateMovie"));
                    film.setRaiting(movieObject.getString("ratingMovie"));
                    film.setStatusMovie(movieObject.getString("statusMovie"));
                    film.setMoviewTitle(movieObject.getString("titleMovie"));
                    film.setOriginalName(movieObject.getString("titleOriginalMovie"));
// hoursShowtime is stored as one string here, whereas singleMoviesParser reads the same key as an
// array into a list of hours.
film.setHours(movieObject.getString("hoursShowtime"));

                    movieses.add(film);
                }

                // A theatre is added only after its whole movieList has parsed, so a bad film
                // entry drops that theatre and every theatre after it.
                sinemalarList.add(new Sinemalar(sinemaId, salonName, adress, location, salonId, salonSehri, telefon, movies,movieses,distance));

            }
            // Logged at error level even on success, reporting how many theatres were parsed.
            Log.e("sinemalarListPars Emthod", " Size " + sinemalarList.size());
        } catch (Exception ex) {
            Log.e("sinemalarListPars Emthod", "" + ex.getMessage());
        }

        return sinemalarList;
    }

    /**
     * Asks AllLocationService for a "network" location and stores it in the shared field. A null
     * result is returned as is, and distanceCounter turns it into a distance of 0.
     */
    public Location getCurrentLocation(Context context) {
        AllLocationService allLocationService = new AllLocationService(context);
        currentLocation=allLocationService.getLocation("network");
        if(currentLocation!=null)
        {
currentLocation.setLatitude(currentLocation.getLatitude());
            currentLocation.setLongitude(currentLocation.getLongitude());

        }
        return currentLocation;
    }

    // location string is "latitude,longitude"; result is in kilometres
    public float distanceCounter(String location, Context context) {
        float distance;
        Location cinemaLocation = new Location("CinemaLocation");
        // Only the first two parts are used, so "41.0,29.0" gives latitude 41.0 and longitude
        // 29.0. Spaces around the numbers are accepted because parseDouble trims them. Text
        // without a comma throws IndexOutOfBoundsException and a non-numeric part throws
        // NumberFormatException; neither is caught here.
        List<String> coordinates = Arrays.asList(location.split(","));
        cinemaLocation.setLatitude(Double.parseDouble(coordinates.get(0)));
        cinemaLocation.setLongitude(Double.parseDouble(coordinates.get(1)));
        // distanceTo returns metres, so a result of 2500 m becomes 2.5 km. With no current
        // location the distance is 0.
        Location currentLocation = getCurrentLocation(context);
        // distanceTo returns a float, so dividing by the int 1000 keeps the fraction instead of
        // truncating to whole kilometres.
        distance = currentLocation == null ? 0 : currentLocation.distanceTo(cinemaLocation)/ 1000;
        return distance;
    }

}
