/*
 * Holds one campaign as strings, either copied field by field from a CampaignResponse or filled in
 * by a subclass. It turns the type and countryId positions into names from the app's string
 * arrays. It is Serializable, so a whole campaign can travel as an intent extra.
 */
package dev.brasano.tubecomment.basemodel;

import java.io.Serializable;

import dev.brasano.tubecomment.R;
import dev.brasano.tubecomment.SubExApplication;
import dev.brasano.tubecomment.net.response.CampaignResponse;

/**
 * A campaign as the screens show it. type and countryId are positions in the category and country
 * arrays.
 */
public class CampaignInfo implements Serializable {
    /**
     * Every field is a String, counts included; type and countryId are parsed only when a name is
     * shown.
     */
    public String campaignId, userId, userName, sourceId, sourceName, thumb, progress, total, type, countryId;

    /**
     * Leaves every field null, so a subclass can fill them from another source.
     */
    public CampaignInfo() {
    }

    public CampaignInfo(CampaignResponse response) {
        campaignId = response.campaignId;
        userId = response.userId;
        userName = response.userName;
        sourceId = response.sourceId;
        sourceName = response.sourceName;
        thumb = response.thumbUrl;
        progress = response.progress;
        total = response.total;
        type = response.type;
        countryId = response.countryId;
    }

    public String getCampagnId() {
        return campaignId;
    }

    public String getSourceId() {
        return sourceId;
    }

    public String getSourceName() {
        return sourceName;
    }

    public String getUserName() {
        return userName;
    }

    public String getThumb() {
        return thumb;
    }

    public String getProgress() {
        return progress;
    }

    public String getTotal() {
        return total;
    }

    public String getTypeDisplay() {
        return display(R.array.video_category_arrays, type);
    }

    public String getCountryDisplay() {
        return display(R.array.country_arrays, countryId);
    }

    /**
     * Parses position as an index into the array; a null, non-numeric or out-of-range value raises
     * a RuntimeException that is caught, and the first name is used instead. For example, "3"
     * gives names[3] and "x" gives names[0].
     */
    private static String display(int arrayRes, String position) {
        String[] names = SubExApplication.appContext.getResources().getStringArray(arrayRes);
        try {
            return names[Integer.parseInt(position)];
        } catch (RuntimeException e) {
            return names[0];
        }
    }
}
