package welvorix.mobile.v2.user;

import static android.text.TextUtils.isEmpty;

import com.welvorix.mocha.pattern.mvc.Model;

import javax.annotation.ParametersAreNullableByDefault;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/** 로그인 처리 과정에 적용되는 자격증명에 대한 임시 모델 클래스. */
@Model
@ParametersAreNullableByDefault
@JsonIgnoreProperties(ignoreUnknown = true)
public class SimpleCredentials {
    /** 인증 토큰 값. */
    public String authToken;
    /** 로그인 한 계정의 아이디. 공백일 수 없다. */
    public String loginId;
    /** 로그인 한 계정의 고객번호. 공백일 수 없다. */
    public String customerNumber;
    /** 로그인 비밀번호. */
    public String password;

    /** {@code authToken}, {@code customerNumber}, {@code loginId} 값이 {@code null}이 아니거나 길이가 0이 아닌지를 검사한다. */
    public boolean simpleSufficient() {
        // The password is not checked, so credentials with only these three fields set still pass.
        return !isEmpty(authToken) && !isEmpty(customerNumber) && !isEmpty(loginId);
    }
}
