package welvorix.mobile.v2.home.main;

import com.welvorix.mocha.pattern.mvc.Model;

import javax.annotation.ParametersAreNullableByDefault;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Unknown keys are ignored; any field may be null when absent from JSON.
 */
@Model
@ParametersAreNullableByDefault
@JsonIgnoreProperties(ignoreUnknown = true)
public class ImageBadge {
	// BG : 이미지 뱃지 단독 BOX, IN : 이미지 내부 배치
	public String type;
	// 이미지 URL
	public String imgUrl;
	// BG 타입 text에 [BR] 로 표시되어 있으면 줄바꿈 처리
	public String text;
}
