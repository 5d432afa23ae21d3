package welvorix.mobile.v2.user;

import static android.text.TextUtils.isEmpty;

import com.welvorix.mocha.core.storage.CoreModule;
import com.welvorix.mocha.pattern.mvc.Model;
import com.welvorix.mocha.security.crypto.AesCipher;
import com.welvorix.mocha.security.crypto.CryptoKeys;
import com.welvorix.mocha.security.crypto.SaltGenerator;
import com.welvorix.mocha.config.ExtraModule;

import javax.annotation.ParametersAreNullableByDefault;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/** 자동 로그인 처리 과정에 적용되는 자격증명에 대한 임시 모델 클래스. */
@Model
@ParametersAreNullableByDefault
@JsonIgnoreProperties(ignoreUnknown = true)
public class TokenCredentials {
	/** 인증 토큰 값. */
	public String authToken;
	/** 토큰 로그인에 사용되는 series key. 공백일 수 없다. */
	public String seriesKey;
	/** 로그인 한 계정의 아이디. 공백일 수 없다. */
	public String loginId;
	/** 토큰 로그인 시점의 디바이스 식별을 위한 값. 공백일 수 없다. */
	public String deviceId;

	/**
	 * Each save uses a new salt and overwrites the value under "_token_login". Empty fields are
	 * stored as null.
	 */
	public void save() {
		SecureTokenCredentials secureTokens = new SecureTokenCredentials();
		secureTokens.encrypt(this);
		CoreModule.put("_token_login", secureTokens);
	}

	/** 자격증명 정보를 저장된 키에서 삭제한다. */
	public static void remove() {
		CoreModule.remove("_token_login");
	}

	/**
	 * 저장된 {@code TokenCredentials}를 복호화하여 반환한다.<br>
	 * 저장된 객체가 없을 경우 {@code null}을 대신 반환한다.<br>
	 *
	 * @return 저장된 {@code TokenCredentials} 또는 {@code null}.
	 */
	public static TokenCredentials get() {
		// Returns null only when nothing is stored. Otherwise it returns a new instance whose
		// empty fields stay null.
		SecureTokenCredentials secureTokens = CoreModule.get("_token_login", SecureTokenCredentials.class);
		return secureTokens == null ? null : secureTokens.decrypt();
	}

	/**
	 * {@code TokenCredentials}의 모든 필드 값이 {@code null}이 아니거나 길이가 0이 아닌지를 검사한다.
	 * 
	 * @return {@code null}이 아니거나 길이가 0하지 않으면 {@code true}, 아니면 {@code false}.
	 */
	public boolean sufficient() {
		// A saved set missing any of these four values fails this check.
		return !isEmpty(authToken) && !isEmpty(seriesKey) && !isEmpty(loginId) && !isEmpty(deviceId);
	}


	/**
	 * {@code TokenCredentials}를 암호화시켜 저장하기 위한 삽입 시점과 조회 시점에만 유요한 임시적인 객체.<br>
	 * 인스턴스 변수 이름이 변경되어선 안된다.<br>
	 * <br>
	 * 스스로 암복호화를 수행한다.
	 */
	@Model
	@ParametersAreNullableByDefault
	@JsonIgnoreProperties(ignoreUnknown = true)
	private static class SecureTokenCredentials {
		/**
		 * Stored property names come from these fields. Because unknown properties are ignored,
		 * renaming a field makes previously saved values read back as null.
		 */
		public String authToken;
		public String seriesKey;
		public String loginId;
		public String deviceId;
		public String salt;

		public TokenCredentials decrypt() {
			AesCipher cipher = new AesCipher(genCryptionPassword(), salt);

			TokenCredentials plains = new TokenCredentials();
			if (!isEmpty(loginId)) plains.loginId = cipher.decrypt(loginId);
			if (!isEmpty(seriesKey)) plains.seriesKey = cipher.decrypt(seriesKey);
			if (!isEmpty(authToken)) plains.authToken = cipher.decrypt(authToken);
			// deviceId is copied as it is, unencrypted, in both directions.
			if (!isEmpty(deviceId)) plains.deviceId = deviceId;

			return plains;
		}

		public void encrypt(TokenCredentials plains) {
			String salt = SaltGenerator.generate();
			AesCipher cipher = new AesCipher(genCryptionPassword(), salt);

			if (!isEmpty(plains.loginId)) loginId = cipher.encrypt(plains.loginId);
			if (!isEmpty(plains.seriesKey)) seriesKey = cipher.encrypt(plains.seriesKey);
			if (!isEmpty(plains.authToken)) authToken = cipher.encrypt(plains.authToken);
			if (!isEmpty(plains.deviceId)) deviceId = plains.deviceId;
			// The salt is saved with the ciphertext. decrypt needs this salt and an unchanged
			// genCryptionPassword result to read the values back.
			this.salt = salt;
		}

		private String genCryptionPassword() {
			if (!ExtraModule.isExtended()) return CryptoKeys.fallbackPart() + CryptoKeys.commonPart();
			return CryptoKeys.primaryPart() + CryptoKeys.commonPart() + CryptoKeys.secondaryPart();
		}
	}
}
