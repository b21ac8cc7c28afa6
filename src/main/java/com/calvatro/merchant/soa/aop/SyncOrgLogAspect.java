/*
 * Records each call to a SyncOrgLog-annotated method as a sync log row. aroundMethod reads the
 * annotation, runs the target and times it. It then passes the first argument, the result and the
 * annotation's type to createLog. createLog takes the merchant id, store id and source from the
 * request according to that type, and inserts a row through ThirdOrgSyncLogMapper. The before and
 * after-returning advices have empty bodies.
 */
package com.calvatro.merchant.soa.aop;

import com.alibaba.fastjson.JSON;
import com.calvatro.db.mybatis.InsertParam;
import com.calvatro.soa.InputDTO;
import com.calvatro.soa.OutputDTO;
import com.calvatro.user.business.common.enums.SyncSystemSourceEnum;
import com.calvatro.user.business.common.utils.SEQUtil;
import com.calvatro.user.business.dao.ThirdOrgSyncLogMapper;
import com.calvatro.user.model.po.ThirdOrgSyncLogPO;

import java.lang.reflect.Method;
import java.util.Date;

import ody.soa.merchant.request.MerchantAddRequest;
import ody.soa.merchant.request.MerchantUpdateRequest;
import ody.soa.merchant.request.StoreSaveRequest;

import org.apache.commons.lang3.StringUtils;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.AfterReturning;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;
import org.aspectj.lang.annotation.Pointcut;
import org.aspectj.lang.reflect.MethodSignature;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 切面
 */
@Component
@Aspect
public class SyncOrgLogAspect {
    private final static Logger logger = LoggerFactory.getLogger(SyncOrgLogAspect.class);


    @Autowired
    private ThirdOrgSyncLogMapper thirdOrgSyncLogMapper;

    @Pointcut("@annotation(com.calvatro.merchant.soa.aop.SyncOrgLog)")
    public void pointcut() {
    }

    @Before(value = "pointcut()")
    public void beforeMethod(final JoinPoint joinPoint) {
    }


    /**
     * What the target throws reaches the caller. A failed log write is logged and does not change
     * the target's result.
     */
    @Around(value = "pointcut()")
    public Object aroundMethod(ProceedingJoinPoint point) throws Throwable {
        // Time is in milliseconds. The logged duration is taken before createLog runs, so it
        // leaves out the log insert.
        Long startTime = new Date().getTime();
        try {
            // Precondition: the annotated method's first argument is an InputDTO. If it is not,
            // the index or the cast fails here, before proceed, and the target never runs.
            InputDTO inputDTO = (InputDTO) point.getArgs()[0];

            MethodSignature methodSignature = (MethodSignature) point.getSignature();
            Method method = methodSignature.getMethod();
            SyncOrgLog annotation = method.getAnnotation(SyncOrgLog.class);
            String value = annotation.value();
            Integer type =annotation.type();

            logger.info("type:{}  value:{}",type,value);
            OutputDTO proceed = (OutputDTO) point.proceed();
            Long endTime = new Date().getTime();
            logger.info("耗时 ：{}", endTime - startTime);
            // The log write stands apart from the target's outcome. For example, a
            // ClassCastException from a type that does not match the request, or a null result
            // reaching getCode, lands in this catch and only the log row is lost.
            try {
                createLog(inputDTO,proceed,type);
            } catch (Exception e) {
                logger.error("同步日志写入失败", e);
            }
            return proceed;

        } catch (Throwable e) {
            // This is reached when the cast, the annotation read or proceed fails, and the same
            // Throwable is rethrown as it is.
            e.printStackTrace();
            throw e;
        }
    }

    @AfterReturning(pointcut = "pointcut()")
    public void afterMethod(JoinPoint point) {
    }

    private  void  createLog(InputDTO inputDTO,OutputDTO outputDTO,Integer type){
        ThirdOrgSyncLogPO po = new ThirdOrgSyncLogPO();
        Long id = SEQUtil.getUUID();
        po.setId(id);
        // 1新增 2修改 3 门店保存
        Long merchantId= null;
        Long storeId = null;
        String systemSource ="";
        // Type 1 reads only the source, so merchantId and storeId stay null. Type 2 adds
        // merchantId, and type 3 adds both ids. Any other type, such as the default 0, extracts
        // nothing and leaves systemSource empty.
        if (type == 1){
            MerchantAddRequest data = (MerchantAddRequest) inputDTO.getData();
            systemSource =   data.getSystemSource();
        }else if (type == 2){
            MerchantUpdateRequest data = (MerchantUpdateRequest) inputDTO.getData();
            merchantId = data.getMerchantId();
            systemSource= data.getSystemSource();
        }else if (type ==3){
            StoreSaveRequest data = (StoreSaveRequest) inputDTO.getData();
            merchantId = data.getMerchantId();
            storeId = data.getStoreId();
            systemSource= data.getSystemSource();
        }
        // A null or blank source falls back to the MDT code.
        if (StringUtils.isBlank(systemSource)){
            systemSource = SyncSystemSourceEnum.MDT.getCode();
        }
        po.setMerchantId(merchantId);
        po.setStoreId(storeId);
        po.setRequestData( JSON.toJSONString(inputDTO));
        po.setResponseData(JSON.toJSONString(outputDTO));
        po.setClientIp(inputDTO.getClientIp());
        po.setSysSource(systemSource);
        Integer status = 0;
        // Status becomes 1 only when the response code equals "0" exactly, and 0 for any other
        // code. A null code throws here, and the caller's catch then drops the row.
        if (outputDTO.getCode().equals("0")){
            status =1;
        }
        po.setStatus(status);
        po.setType(type);
        po.setCreateTime(new Date());
        thirdOrgSyncLogMapper.add(new InsertParam(po));
    }
}
