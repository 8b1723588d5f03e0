package com.zalraren.mini.data.model;

import com.zalraren.mini.R;

import java.util.List;

/**
 * Mini message board of a program, the response of minimsg/msgList and minimsg/mymsgList.
 * messageView tells whether the board is open: "Y" open, "X" closed. A MiniMessage built with the
 * no-argument constructor has no list and stands for a failed load.
 */
public class MiniMessage {

    List<MessageInfo> messageList;

    String messageView;

    public MiniMessage() { }

    /**
     * Null when the response had no list.
     */
    public List<MessageInfo> getMessageList() {
        return messageList;
    }

    public String getMessageView() {
        return messageView;
    }

    /**
     * String resource shown in place of the list when it is empty or the board is closed.
     */
    public int getEmptyMessage() {
        return R.string.onair_message_empty_my;
    }

    /**
     * Drawable resource for the empty view; 0 keeps the icon of the empty view's layout.
     */
    public int getEmptyIcon() {
        return 0;
    }

    /**
     * One message. rank "1" marks a notice pinned by the program.
     */
    public static class MessageInfo {

        String seqId;

        String userId;

        String userName;

        String uno;

        String comment;

        /**
         * Written as "yyyy-MM-dd a h:mm:ss".
         */
        String date;

        String rank;

        public MessageInfo() { }

        public String getSeqId() {
            return seqId;
        }

        public String getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

        /**
         * The writer's member number, compared with the logged-in member's to allow deleting.
         */
        public String getUnoString() {
            return uno;
        }

        public String getComment() {
            return comment;
        }

        public String getDate() {
            return date;
        }

        public String getRank() {
            return rank;
        }
    }

    /**
     * Answer of minimsg/msgReg and minimsg/msgDel. success is "OK" when the server accepted the
     * request; message is the text to show the user.
     */
    public static class MessageResult {

        String success;

        String message;

        public MessageResult() { }

        public String getSuccess() {
            return success;
        }

        public String getMessage() {
            return message;
        }
    }
}
