package unnamed;

import dev.brasano.tubecomment.net.response.BaseResponse;

public class BuyCoinResponse extends BaseResponse {
}
