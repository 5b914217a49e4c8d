/*
 * Pairs an action string with a nested message carrying token, member ID, movie ID and type. The
 * constructor fills both levels at once, and the class has no setters or getters.
 */
package com.ixvinor.secvrice.gson;

public class PlayMovieGson {
    private String Action;
    private Message Message;

    public PlayMovieGson(String action, String token, String memberID, String movieID, String type) {
        Action =action;
        Message = new Message();
        Message.Token = token;
        Message.MemberID = memberID;
        Message.MovieID =  movieID;
        Message.Type = type;
    }

    public class Message {
        private String Token;
        private String MemberID;
        private String MovieID;
        private String Type;

    }
}
