/*
 * Reply to reportUser; blackListUserId has no SerializedName, so Gson matches it by its field
 * name.
 */
package dev.brasano.tubecomment.net.response;

public class ReportUserResponse extends BaseResponse {
    public String blackListUserId;
}
