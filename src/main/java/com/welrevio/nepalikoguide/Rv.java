/*
 * Holds an int image value and two strings in final fields that the constructor sets once and the
 * three getters return unchanged.
 */
package com.welrevio.nepalikoguide;

public class Rv {

    private final int image;
    private final String word1;
    private final String word2;

    public Rv(int image,String word1, String word2){
        this.image = image;
        this.word1 = word1;
        this.word2 = word2;
    }

    public int getImage(){
        return image;
    }
    public String getWord1(){
        return word1;
    }
    public String getWord2() {
        return word2;
    }
}
