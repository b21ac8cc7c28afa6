// Stand-in for the SOA runtime: calls @SoaServiceRegister beans over HTTP (POST /soa/{interface}/{method}).
package com.calvatro.soa.runtime;

import com.alibaba.fastjson.JSON;
import com.calvatro.soa.InputDTO;
import com.calvatro.soa.annotation.SoaServiceRegister;
import com.calvatro.user.client.api.DomainContainer;
import com.calvatro.user.client.api.EmployeeContainer;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.springframework.aop.support.AopUtils;
import org.springframework.context.ApplicationContext;
import org.springframework.core.annotation.AnnotationUtils;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class SoaDispatcherController {

    private final ApplicationContext context;
    // interface full name and simple name -> {proxied bean, interface}
    private volatile Map<String, Object[]> services;

    public SoaDispatcherController(ApplicationContext context) {
        this.context = context;
    }

    @PostMapping("/soa/{interfaceName}/{method}")
    public ResponseEntity<Object> call(@PathVariable("interfaceName") String interfaceName,
                                       @PathVariable("method") String methodName,
                                       @RequestBody(required = false) String body) throws Exception {
        Object[] service = services().get(interfaceName);
        if (service == null) {
            return notFound("unknown SOA interface: " + interfaceName);
        }
        Method method = Arrays.stream(((Class<?>) service[1]).getMethods())
                .filter(m -> m.getName().equals(methodName) && m.getParameterCount() == 1)
                .findFirst().orElse(null);
        if (method == null) {
            return notFound("unknown SOA method: " + interfaceName + "." + methodName);
        }
        Object input = JSON.parseObject(body, method.getGenericParameterTypes()[0]);
        if (input == null && method.getParameterTypes()[0] == InputDTO.class) {
            input = new InputDTO<>();
        }
        if (input instanceof InputDTO) {
            InputDTO<?> dto = (InputDTO<?>) input;
            if (dto.getCompanyId() == null) {
                dto.setCompanyId(DomainContainer.getCompanyId());
            }
            if (dto.getUserid() == null) {
                dto.setUserid(EmployeeContainer.getUserId());
            }
        }
        try {
            // service[0] is the Spring proxy, so @Transactional and aspects apply.
            return ResponseEntity.ok(method.invoke(service[0], input));
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw (Exception) cause;
        }
    }

    private Map<String, Object[]> services() {
        if (services == null) {
            Map<String, Object[]> map = new HashMap<>();
            for (Object bean : context.getBeansWithAnnotation(SoaServiceRegister.class).values()) {
                SoaServiceRegister register = AnnotationUtils.findAnnotation(AopUtils.getTargetClass(bean), SoaServiceRegister.class);
                if (register == null) {
                    continue;
                }
                Class<?> itf = register.interfaceClass();
                Object[] service = {bean, itf};
                map.put(itf.getName(), service);
                // Two interfaces may share a simple name; the simple name then goes to the one under ody.soa.
                Object[] other = map.get(itf.getSimpleName());
                if (other == null || itf.getName().startsWith("ody.soa.")) {
                    map.put(itf.getSimpleName(), service);
                }
            }
            services = map;
        }
        return services;
    }

    private static ResponseEntity<Object> notFound(String message) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("code", "404");
        body.put("message", message);
        return ResponseEntity.status(HttpStatus.NOT_FOUND).body(body);
    }
}
