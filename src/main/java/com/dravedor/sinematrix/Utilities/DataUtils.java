package com.dravedor.sinematrix.Utilities;

import android.util.Log;

import com.dravedor.sinematrix.DTO.City;
import com.dravedor.sinematrix.DTO.Group;
import com.dravedor.sinematrix.DTO.Movies;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * This class buckets movies by initial, rating, category or release week, scanning the whole movie
 * list once per key. The HashMap versions lose key order, the Group versions keep the order of the
 * key list, and empty buckets are never added.
 */
public class DataUtils {
    public static final String dateFormat="dd-MM-yyyy";
    /**
     * The formatter is shared by dateResult and dateResultPositive. SimpleDateFormat keeps parse
     * state, so one DataUtils instance should not parse from several threads at once.
     */
    SimpleDateFormat formatter = new SimpleDateFormat(dateFormat);

    public HashMap<String,List<Movies>> alfabetikSiralama(List<Movies> moviesList,List<String> harfListesi) {
        // harfe gore movieleri bir arada tutan hashmap icin olusturdugum degisken
        HashMap<String,List<Movies>> moviesHashList = new HashMap<String, List<Movies>>();
        // tüm a---z kadar liste ile degiskenleri birleştiriyorum
        for (int i = 0; i < harfListesi.size() ; i++) {
            // kategorideki harf ici kullanilacak liste
            List<Movies> movieList = new ArrayList<>();
            String key = harfListesi.get(i);
            // etceli colllactiondaki uygun ile a --- z uygun harfler eslestiriliyor
            for (Movies movies:moviesList) {
                // movie isminin ilk frnaldıgı charaterini aliyoruz
                Character movieName=movies.getMoviewTitle().charAt(0);
                // eslesme varsa listeye ekliyoruz
                if (movieName.toString().matches(key.equals("0-9") ? "[0-9]" : key)){
                    movieList.add(movies);
                }
            }
            // datayı ancak boyutu 0 dan buyukse yazalim
            if (movieList.size()>0) {
                moviesHashList.put(key.toUpperCase(), movieList);
            }
        }
        return moviesHashList;
    }

    public List<Group> alfabetikSiralamaGroup(List<Movies> moviesList,List<String> harfListesi) {
        // harfe gore movieleri bir arada tutan group listesini olusturduk
        List<Group> groupList = new ArrayList<>();
        // gelen movie listesini isme gore siraliyorum
        Collections.sort(moviesList, new MovieNameComparator());

        List<Movies> others=new ArrayList<>();

        // tüm a---z kadar liste ile değiskenleri birleştiriyorum
        for (int i = 0; i < harfListesi.size() ; i++) {
            // kategorideki harf ici kullanilacak liste
            List<Movies> movie = new ArrayList<>();
            String key = harfListesi.get(i);
            // etceli colllactiondaki uygun ile a --- z uygun harfler eslestiriliyor
            for (Movies movies:moviesList) {
                // movie isminin ilk frnaldıgı charaterini aliyoruz
                Character movieName=movies.getMoviewTitle().charAt(0);
                // eslesme varsa listeye ekliyoruz

                if (movieName.toString().matches(key)){
                    movie.add(movies);
                }else if(key.equals("0-9")){
                    // rakamla baslayan movieler sona eklenecek 0-9 grubunda toplaniyor
                    if (movieName.toString().equals("0")
                            || movieName.toString().equals("1")
                            || movieName.toString().equals("2")
                            || movieName.toString().equals("3")
                            || movieName.toString().equals("4")
                            || movieName.toString().equals("5")
                            || movieName.toString().equals("6")
                            || movieName.toString().equals("7")
                            || movieName.toString().equals("8")
                            || movieName.toString().equals("9")){
                        others.add(movies);
                    }
                }
            }
            // datayı ancak boyutu 0 dan buyukse yazalim
            if (movie.size()>0) {
                groupList.add(new Group(key,movie));
            }
        }
        // The digit group is appended after all letter groups, even though "0-9" comes first in
        // harfListesi, because its own matches() test never fills movie.
        if (others.size()>0){
            groupList.add(new Group("0-9",others));
        }
        return groupList;
    }

    public HashMap<String,List<Movies>> puanaGoreSiralama(List<Movies> moviesList,List<String> puanListesi) {
        // puana gore movieleri bir arada tutan hashmap icin olusturdugum degisken
        HashMap<String,List<Movies>> moviesHashList = new HashMap<String, List<Movies>>();
        // tüm puan listesi ile değiskenleri birleştiriyorum
        for (int i = 0; i < puanListesi.size() ; i++) {
            // kategorideki puan icin kullanilacak liste
            List<Movies> movieList = new ArrayList<>();
            // Rating keys must be integer strings, else NumberFormatException.
            int key = Integer.parseInt(puanListesi.get(i));
            // movie puanlari ile puan araliklari eslestiriliyor
            for (Movies movies:moviesList) {
                // movie puanini aliyoruz
                double movieRaiting=Double.parseDouble(movies.getRaiting());
                // eslesme varsa listeye ekliyoruz
                if (movieRaiting>=key && movieRaiting<key+1){
                    movieList.add(movies);
                }
            }
            // datayı ancak boyutu 0 dan buyukse yazalim
            if (movieList.size()>0) {
                moviesHashList.put(""+key, movieList);
            }
        }
        return moviesHashList;
    }

    public List<Group> puanSiralama(List<Movies> moviesList, List<String> puanListesi) {
        // group listesi movie objesini birlestiren obje olusturdum
        List<Group> groupList = new ArrayList<>();
        // comparator ile puana gore buyukten kucuge siraliyorum
        Collections.sort(moviesList, new MoviePointComparator());
        // tüm puan listesi ile değiskenleri birleştiriyorum
        for (int i = 0; i < puanListesi.size() ; i++) {
            // kategorideki puan icin kullanilacak liste
            List<Movies> movie = new ArrayList<>();
            int key = Integer.parseInt(puanListesi.get(i));
            // movie puanlari ile puan araliklari eslestiriliyor
            for (Movies movies:moviesList) {
                // movie puanini aliyoruz
                Double moviewRaiting=Double.parseDouble(movies.getRaiting());
                // eslesme varsa listeye ekliyoruz
                if (moviewRaiting>=key && moviewRaiting<key+1){
                    movie.add(movies);
                }
            }
            // datayı ancak boyutu 0 dan buyukse yazalim
            if (movie.size()>0) {
                groupList.add(new Group(""+key,movie));
            }
        }
        return groupList;
    }

    public HashMap<String,List<Movies>> kategoriyeGoreSiralama(List<Movies> moviesList, List<String> kategoryListesi) {
        // kategoriye gore movieleri bir arada tutan hashmap icin olusturdugum degisken
        HashMap<String, List<Movies>> moviesHashList = new HashMap<String, List<Movies>>();
        // tüm kategori listesi ile değiskenleri birleştiriyorum
        for (int i = 0; i < kategoryListesi.size(); i++) {
            // kategori icin kullanilacak liste
            List<Movies> movieList = new ArrayList<>();
            String kategoryKey = kategoryListesi.get(i);
            // movie kategorileri ile kategori listesi eslestiriliyor
            for (Movies movies : moviesList) {
                // movie kategorisini aliyoruz
                String moviewKategory = movies.getKategory();
                // eslesme varsa listeye ekliyoruz
                if (moviewKategory.contains(kategoryKey)){
                    movieList.add(movies);
                }
            }
            // datayı ancak boyutu 0 dan buyukse yazalim
            if (movieList.size()>0) {
                moviesHashList.put(kategoryKey,movieList);
            }
        }
        return moviesHashList;
    }

    public List<Group> kategorySiralama(List<Movies> moviesList, List<String> kategoryListesi) {
        // group listesi movie objesini birlestiren obje olusturdum
        List<Group> groupList = new ArrayList<>();
        // comparator ile cikis tarihine gore yeniden eskiye siraliyorum
        Collections.sort(moviesList, new MovieDateComparator());
        // tüm kategori listesi ile değiskenleri birleştiriyorum
        for (int i = 0; i < kategoryListesi.size(); i++) {
            // kategori icin kullanilacak liste
            List<Movies> movie = new ArrayList<>();
            String kategoryKey = kategoryListesi.get(i);
            // movie kategorileri ile kategori listesi eslestiriliyor
            for (Movies movies : moviesList) {
                // movie kategorisini aliyoruz
                String moviewKategory = movies.getKategory();
                // eslesme varsa listeye ekliyoruz
                if (moviewKategory.contains(kategoryKey)){
                    movie.add(movies);
                }
            }
            // datayı ancak boyutu 0 dan buyukse yazalim
            if (movie.size()>0) {
                groupList.add(new Group(kategoryKey,movie));
            }
        }
        return groupList;
    }


    public HashMap<String,List<Movies>> tariheGoreSiralama(List<Movies> moviesList, List<String> tarihListesi) {
        // tarihe gore movieleri bir arada tutan hashmap icin olusturdugum degisken
        HashMap<String,List<Movies>> moviesHashList = new HashMap<String , List<Movies>>();
        // Today is taken once, so every movie is measured against the same day even if the loop
        // runs past midnight.
        String nowDate = now();
        // tüm hafta listesi ile değiskenleri birleştiriyorum
        for (int i = 0; i < tarihListesi.size() ; i++) {
            // haftadaki movieler icin kullanilacak liste
            List<Movies> movieList = new ArrayList<>();
            String kategoryKey = tarihListesi.get(i);
            // movie tarihleri ile hafta farklari eslestiriliyor
            for (Movies movies:moviesList) {
                // movie cikis tarihini aliyoruz
                String date = movies.getRelaseDate();
                // This counts days from release to today, positive for past releases. Releases
                // more than six days ahead give negative weeks, which tarihListesi never contains,
                // so they are dropped.
                int days=dateResult(date,nowDate);
                String weeks=result(days);
                // eslesme varsa listeye ekliyoruz
                if (weeks.equals(kategoryKey)){
                    movieList.add(movies);
                }
            }
            // datayı ancak boyutu 0 dan buyukse yazalim
            if (movieList.size()>0) {
                moviesHashList.put(kategoryKey, movieList);
            }
        }
        return moviesHashList;
    }

    public List<Group> tarihSiralama(List<Movies> moviesList, List<String> tarihListesi) {
        // group listesi movie objesini birlestiren obje olusturdum
        List<Group> groupList = new ArrayList<>();
        String nowDate = now();
        // tüm hafta listesi ile değiskenleri birleştiriyorum
        for (int i = 0; i < tarihListesi.size() ; i++) {
            // haftadaki movieler icin kullanilacak liste
            List<Movies> movie = new ArrayList<>();
            String kategoryKey = tarihListesi.get(i);
            // movie tarihleri ile hafta farklari eslestiriliyor
            for (Movies movies:moviesList) {
                // movie cikis tarihini aliyoruz
                String date = movies.getRelaseDate();
                int days=dateResult(date,nowDate);
                String weeks=result(days);
                // eslesme varsa listeye ekliyoruz
                if (weeks.equals(kategoryKey)){
                    movie.add(movies);
                }
            }
            // datayı ancak boyutu 0 dan buyukse yazalim
            if (movie.size()>0) {
                groupList.add(new Group(kategoryKey,movie));
            }
        }
        return groupList;
    }

    public HashMap<String,List<Movies>> gelecekTariheGoreSiralama(List<Movies> moviesList, List<String> tarihListesi) {
        // tarihe gore movieleri bir arada tutan hashmap icin olusturdugum degisken
        HashMap<String,List<Movies>> moviesHashList = new HashMap<String, List<Movies>>();
        String nowDate = now();
        // tüm hafta listesi ile değiskenleri birleştiriyorum
        for (int i = 0; i < tarihListesi.size() ; i++) {
            // haftadaki movieler icin kullanilacak liste
            List<Movies> movieList = new ArrayList<>();
            String kategoryKey = tarihListesi.get(i);
            // movie tarihleri ile hafta farklari eslestiriliyor
            for (Movies movies:moviesList) {
                // movie cikis tarihini aliyoruz
                String date = movies.getRelaseDate();
                // The arguments are swapped relative to dateResult, so upcoming releases give
                // positive weeks and past ones beyond six days are dropped.
                int days=dateResultPositive(date,nowDate);
                String weeks=result(days);
                // eslesme varsa listeye ekliyoruz
                if (weeks.equals(kategoryKey)){
                    movieList.add(movies);
                }
            }
            // datayı ancak boyutu 0 dan buyukse yazalim
            if (movieList.size()>0) {
                moviesHashList.put(kategoryKey, movieList);
            }
        }
        return moviesHashList;
    }

    public List<Group> gelecekTarihSiralama(List<Movies> moviesList, List<String> tarihListesi) {
        // group listesi movie objesini birlestiren obje olusturdum
        List<Group> groupList = new ArrayList<>();
        String nowDate = now();
        // tüm hafta listesi ile değiskenleri birleştiriyorum
        for (int i = 0; i < tarihListesi.size() ; i++) {
            // haftadaki movieler icin kullanilacak liste
            List<Movies> movie = new ArrayList<>();
            String kategoryKey = tarihListesi.get(i);
            // movie tarihleri ile hafta farklari eslestiriliyor
            for (Movies movies:moviesList) {
                // movie cikis tarihini aliyoruz
                String date = movies.getRelaseDate();
                int days=dateResultPositive(date,nowDate);
                String weeks=result(days);
                // eslesme varsa listeye ekliyoruz
                if (weeks.equals(kategoryKey)){
                    movie.add(movies);
                }
            }
            // datayı ancak boyutu 0 dan buyukse yazalim
            if (movie.size()>0) {
                groupList.add(new Group(kategoryKey,movie));
            }
        }
        return groupList;
    }

    // gun farkini hafta sayisina ceviriyor
    public String result(int re){
        // Integer division truncates toward zero: 13 days gives "1", 6 gives "0" and -6 also gives
        // "0". So releases up to six days ahead share week 0 with those of the last six days.
        return ""+re/7;
    }

    public int dateResult(String myDate, String nowDate){
        Date forDate = null,nowDates = null;
        try {
            forDate=formatter.parse(myDate);
            nowDates=formatter.parse(nowDate);
        }catch (Exception e){
            Log.e("tarih exception",""+e.getMessage());
        }
        // If a parse fails, the exception is only logged and the Date stays null, so this call
        // throws NullPointerException. Release dates must be dd-MM-yyyy.
        long l=getDifferenceDays(forDate,nowDates);
        // The long is narrowed through a string; a day count within int range passes, a larger one
        // would throw NumberFormatException.
        return Integer.parseInt(""+l);
    }

    public int dateResultPositive(String myDate, String nowDate){
        Date forDate = null,nowDates = null;
        try {
            forDate=formatter.parse(myDate);
            nowDates=formatter.parse(nowDate);
        }catch (Exception e){
            Log.e("tarih exception",""+e.getMessage());
        }
        long l=getPositiveDifferenceDays(nowDates,forDate);
        return Integer.parseInt(""+l);
    }

    public static String now(){
        // This uses the default time zone, and the format drops the time of day, so differences
        // are counted between midnights.
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
        return sdf.format(cal.getTime());
    }

    public static String oldDate(String time){
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
        // time is a moment in milliseconds, as Date.getTime gives it.
        return sdf.format(Long.valueOf(time));
    }

    public static List<String> puanListesi(){
        List<String> harfListesi = new ArrayList<>();
        harfListesi.add("9");
        harfListesi.add("8");
        harfListesi.add("7");
        harfListesi.add("6");
        harfListesi.add("5");
        harfListesi.add("4");
        harfListesi.add("3");
        harfListesi.add("2");
        return harfListesi;
    }

    public static List<String> kategoryListesi(){
        List<String> harfListesi = new ArrayList<>();
        harfListesi.add("Dram");
        harfListesi.add("Komedi");
        harfListesi.add("Macera");
        harfListesi.add("Animasyon");
        harfListesi.add("Korku");
        harfListesi.add("Gerilim");
        harfListesi.add("Erotik");
        harfListesi.add("Romantik");
        harfListesi.add("Mistik");
        harfListesi.add("Suç");
        harfListesi.add("Aksiyon");
        return harfListesi;
    }

    public static List<String> tarihListesi(){
        List<String> harfListesi = new ArrayList<>();
        // The week buckets run from 0 to 49, so releases 350 or more days away fall outside every
        // group.
        for (int i = 0; i < 50 ; i++) {
            harfListesi.add(""+i);
        }
        return harfListesi;
    }

    /**
     * Only these initials get a group; letters outside the list, such as Q, and lowercase initials
     * end up in none.
     */
    public static List<String> harfListesi() {
        List<String> harfListesi = new ArrayList<>();
        harfListesi.add("0-9");
        harfListesi.add("A");
        harfListesi.add("B");
        harfListesi.add("C");
        harfListesi.add("Ç");
        harfListesi.add("D");
        harfListesi.add("E");
        harfListesi.add("F");
        harfListesi.add("G");
        harfListesi.add("H");
        harfListesi.add("I");
        harfListesi.add("İ");
        harfListesi.add("J");
        harfListesi.add("K");
        harfListesi.add("L");
        harfListesi.add("M");
        harfListesi.add("N");
        harfListesi.add("O");
        harfListesi.add("P");
        harfListesi.add("R");
        harfListesi.add("S");
        harfListesi.add("Ş");
        harfListesi.add("T");
        harfListesi.add("U");
        harfListesi.add("Ü");
        harfListesi.add("V");
        harfListesi.add("Y");
        harfListesi.add("Z");
        harfListesi.add("X");
        harfListesi.add("W");
        return harfListesi;
    }

    public static List<City> cityList(String json){
        return new JsonManager().cityList(json);
    }

    public static long getDifferenceDays(Date d1, Date d2) {
        long diff = d2.getTime() - d1.getTime();
        // Both dates are local midnights, so a span crossing a daylight-saving change is an hour
        // short or long; rounding to the nearest day keeps it whole.
        return Math.round((double) diff / TimeUnit.DAYS.toMillis(1));
    }

    /**
     * This is the same computation as getDifferenceDays; the result is positive when d2 is later
     * than d1.
     */
    public static long getPositiveDifferenceDays(Date d1, Date d2) {
        long diff = d2.getTime() - d1.getTime();
        return Math.round((double) diff / TimeUnit.DAYS.toMillis(1));
    }

    /**
     * movie tarihlerini yeniden eskiye siralamak icin comporator class
     */

    public class MovieDateComparator implements Comparator<Movies> {

        @Override
        public int compare(Movies left, Movies right) {
            Date a = new Date();
            Date b = new Date();

            SimpleDateFormat format = new SimpleDateFormat(dateFormat);


            // On a parse failure the stack trace is printed and that side keeps the current time
            // from new Date(), so an unparsable date sorts as if released now. If left fails,
            // right is not parsed either.
            try {
                a = format.parse(left.getRelaseDate());
                b = format.parse(right.getRelaseDate());
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // The reversed order puts the newest release first.
            return b.compareTo(a);
        }
    }


    public class MoviePointComparator implements Comparator<Movies> {
        @Override
        public int compare(Movies left, Movies right) {
            // Ratings are compared as strings, highest first, not as numbers. Within one bucket
            // ("7.8" vs "7.25") this agrees with numeric order, but "10" would sort below "9.5".
            return right.getRaiting().compareTo(left.getRaiting());
        }

    }

    /**
     * alfabetik sıralama icin comporator class
     */
    public class MovieNameComparator implements Comparator<Movies> {
        @Override
        public int compare(Movies left, Movies right) {
            // This is case-sensitive UTF-16 order: uppercase sorts before lowercase, and letters
            // such as "Ç" sort after "Z".
            return left.getMoviewTitle().compareTo(right.getMoviewTitle());
        }
    }

}
