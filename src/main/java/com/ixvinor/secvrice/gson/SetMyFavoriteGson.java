/*
 * Carries an action plus a nested message of token, member ID and movie ID. All fields are public,
 * so callers can read or change them after construction.
 */
package com.ixvinor.secvrice.gson;

public class SetMyFavoriteGson {
    public String Action;
    public Message Message;

    public SetMyFavoriteGson(String action,String token, String memberId,String movieId) {
        Action = action;
        Message = new Message();
        Message.Token = token;
        Message.MemberID = memberId;
        Message.MovieID =  movieId;
    }

    public class Message {
        public String Token;
        public String MemberID;
        public String MovieID;
    }
}
