/*
 * Reply to getListViewers: ViewerInfo entries under viewers and a lastViewerId string, over the
 * base fields.
 */
package dev.brasano.tubecomment.net.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import unnamed.ViewerInfo;

public class ListViewerResponse extends BaseResponse {
    @SerializedName("lastViewerId")
    public String lastViewerId;

    @SerializedName("viewers")
    public List<ViewerInfo> viewers;
}
