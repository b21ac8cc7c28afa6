/*
 * Remote contract for merchant delivery-channel settings: a paged list, lookup by id, add and
 * update. Every call takes its request inside an InputDTO and returns an OutputDTO.
 */
package ody.soa.merchant;

import com.calvatro.soa.InputDTO;
import com.calvatro.soa.OutputDTO;

import ody.soa.merchant.request.MerchantDeliveryChannelAddRequest;
import ody.soa.merchant.request.MerchantDeliveryChannelQueryByIdRequest;
import ody.soa.merchant.request.MerchantDeliveryChannelQueryRequest;
import ody.soa.merchant.request.MerchantDeliveryChannelUpdateRequest;
import ody.soa.merchant.response.MerchantDeliveryChannelQueryByIdResponse;
import ody.soa.merchant.response.MerchantDeliveryChannelQueryResponse;
import ody.soa.util.PageResponse;

public interface MerchantDeliveryChannelService {

    /**
     * The request pages with primitive ints, so unset page values reach the implementation as 0.
     */
    OutputDTO<PageResponse<MerchantDeliveryChannelQueryResponse>> queryDeliveryChannelList(InputDTO<MerchantDeliveryChannelQueryRequest> inputDTO);

    OutputDTO<MerchantDeliveryChannelQueryByIdResponse> queryDeliveryChannelById(InputDTO<MerchantDeliveryChannelQueryByIdRequest> inputDTO);

    /**
     * Update picks a record by the request's id and may also carry a list of per-channel settings.
     * Add keys on orgId instead, and both return a Long.
     */
    OutputDTO<Long> updateMerchantDeliveryChannel(InputDTO<MerchantDeliveryChannelUpdateRequest> inputDTO);

    OutputDTO<Long> addMerchantDeliveryChannel(InputDTO<MerchantDeliveryChannelAddRequest> inputDTO);
}
