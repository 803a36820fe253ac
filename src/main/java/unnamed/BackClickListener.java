/*
 * Handles a tap on the overlay widget that ResumeAppService shows. When the service reports itself
 * active, it reopens the comment screen with the campaign, sort order, category and country the
 * service holds, marked as already commented, and then stops the service.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import dev.brasano.tubecomment.earncoin.CommentActivity;
import dev.brasano.tubecomment.service.ResumeAppService;

/**
 * The overlay widget, once active: back to the comment screen for the same campaign, to check
 * the comment, and the overlay closes.
 */
public class BackClickListener implements View.OnClickListener {
    public final ResumeAppService service;

    public BackClickListener(ResumeAppService service) {
        this.service = service;
    }

    @Override
    public void onClick(View v) {
        // Taps while the service is inactive do nothing, so the comment screen is not reopened
        // early.
        if (!ResumeAppService.isActive(service)) {
            return;
        }
        String orderBy = ResumeAppService.getOrderBy(service);
        // NEW_TASK is required to start an activity from a service context. REORDER_TO_FRONT
        // brings an existing comment screen forward instead of stacking a new one. A null sort
        // order is sent as "1".
        Intent intent = new Intent(service, CommentActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                .putExtra("campaignInfo", ResumeAppService.getCampaignInfo(service))
                .putExtra("orderBy", orderBy == null ? "1" : orderBy)
                .putExtra("category_value", ResumeAppService.getCategory(service))
                .putExtra("country_value", ResumeAppService.getCountry(service))
                .putExtra("isCommented", true);
        service.startActivity(intent);
        service.stopSelf();
    }
}
