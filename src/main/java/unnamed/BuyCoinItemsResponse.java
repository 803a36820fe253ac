package unnamed;

import dev.brasano.tubecomment.net.response.BaseResponse;

public class BuyCoinItemsResponse extends BaseResponse {
}
