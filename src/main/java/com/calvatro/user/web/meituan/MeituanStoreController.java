/*
 * Receives area-coverage pushes for stores over the open API. A request is first checked by
 * recomputing its signature with the configured user secret. Only a match lets the JSON body be
 * parsed into UpdateCoverageInDTO and handed to MeituanStoreService. Signature mismatches and
 * service failures are answered with a PopBaseResponse whose flag is false, not with an HTTP
 * error.
 */
package com.calvatro.user.web.meituan;

import com.alibaba.fastjson.JSON;
import com.calvatro.user.business.common.utils.OpenApi;
import com.calvatro.user.business.manage.MeituanStoreService;
import com.calvatro.user.model.dto.input.UpdateCoverageInDTO;

import ody.soa.odts.response.PopBaseResponse;
import ody.soa.oms.request.PopSignRequest;
import ody.soa.util.PopSignUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 美团门店
 *
 */
@RestController
@RequestMapping("/open/shops")
public class MeituanStoreController {
    private static final Logger logger = LoggerFactory.getLogger(MeituanStoreController.class);

    @Autowired
    private MeituanStoreService meituanStoreService;

    /**
     * The secret is fed to PopSignUtil.getSign; a request passes only when its own sign equals the
     * value computed with it.
     */
    @Value("${api.pop.userSecret}")
    private String userSecret;

    @OpenApi
    @PostMapping("/push/area")
    public Object pushArea(PopSignRequest request) throws Exception {
        logger.info("MeituanStoreController.pushArea request: {}",JSON.toJSONString(request));
        if(!request.getSign().equals(PopSignUtil.getSign(request, userSecret))){
            logger.error("MeituanStoreController.pushArea 数验证不通过 ,签名不通过");
            return new PopBaseResponse(false,"签名不通过");
        }
        // Parsing sits outside the try block, so an exception thrown while reading the body leaves
        // the method instead of producing a failed PopBaseResponse.
        UpdateCoverageInDTO dto = JSON.parseObject(request.getBody(), UpdateCoverageInDTO.class);
        try {
            meituanStoreService.pushArea(dto);
        } catch (Exception e) {
            // The message is chosen in order: the exception message if present, else the cause's
            // toString, else the exception's own toString.
            String errInfo = e.getMessage()==null? (e.getCause()!=null? e.getCause().toString():e.toString()):e.getMessage();
            logger.error("MeituanStoreController.pushArea error: {}",errInfo);
            return new PopBaseResponse(false,errInfo);
        }
        return new PopBaseResponse(true,"success");
    }
}
