/*
 * Enforces layering rules when the AspectJ weaver runs. Each @DeclareError pointcut names join
 * points that must not occur, and its constant string is the message reported as a build error.
 * The rules limit event annotations to Base* types in base packages and Activity calls to activity
 * packages. They also limit controller calls to activity or controller packages and @Rest methods
 * to connector packages, and forbid connectors calling action code, controllers constructing
 * controllers, and direct construction of @Singleton classes outside com.welvorix.mocha.
 */
package com.welvorix.mocha;

import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.DeclareError;
import org.aspectj.lang.annotation.Pointcut;

@Aspect
public class ArchitectureRulesAspect {
    private final static String PREFIX = "";

    /**
     * Matches any code outside a type whose name starts with Base inside a package segment named
     * base. The annotation rules below combine this pointcut with their own.
     */
    @Pointcut("!within(*..base..Base*)")
	private void notInBaseActivities() {}

	@DeclareError("notInBaseActivities() && execution(@(*..Click) * *(..))")
	final static String useClickAnnotationOnlyInBaseActivity = PREFIX +
		"@Click 어노테이션은 BaseXxxActivity 하위클래스의 메소드에만 적용할 수 있습니다.";

	@DeclareError("notInBaseActivities() && execution(@(*..ItemClick) * *(..))")
	final static String useItemClickAnnotationOnlyInBaseActivity = PREFIX +
		"@ItemClick 어노테이션은 BaseXxxActivity 하위클래스의 메소드에만 적용할 수 있습니다.";

	@DeclareError("notInBaseActivities() && execution(@(*..ItemSelected) * *(..))")
	final static String useItemSelectedAnnotationOnlyInBaseActivity = PREFIX + 
		"@ItemSelected 어노테이션은 BaseXxxActivity 하위클래스의 메소드에만 적용할 수 있습니다.";

	@DeclareError("call(* android.app.Activity+.*(..)) && !within(*..activity..*)")
	final static String useActivityOnlyInPresentationLayer = PREFIX +
		"[아키텍처 규칙위반]액티비티는 프리젠테이션 레이어에서 사용해야합니다.";

	@DeclareError("call(* *..controller..*.*(..)) && !within(*..activity..*) && !within(*..controller..*)")
	final static String useControllerOnlyInPresentationLayer = PREFIX +
		"[아키텍처 규칙위반]컨트롤러는 프리젠테이션 레이어에서 사용해야합니다.";

	@DeclareError("call((@com.google.inject.Singleton *).new(..)) && !within(com.welvorix.mocha..*)")
	final static String dontCreateSingletonDirectly = PREFIX +
		"@Singleton 클래스 인스턴스를 직접 생성하면 안됩니다. @Inject를 사용하세요.";

	@DeclareError("within(*..connector..*) && call(* *..action..*.*(..))")
	final static String dontCallActionInConnectors = PREFIX +
		"[아키텍처 규칙위반]커넥터 레이어에서는 비즈니스 레이어(액션)를 호출할 수 없습니다.";

	@DeclareError("within(*..controller..*) && call(*..controller..*.new(..))")
	final static String dontUseAnotherControllerInControllers = PREFIX +
		"[아키텍처 규칙위반]컨트롤러에서 다른 컨트롤러를 사용할 수 없습니다.";

	@DeclareError("execution(@(*..Rest) * *(..)) && !within(*..connector..*)")
	final static String useRestAnnotationOnlyInConnectors = PREFIX +
		"[아키텍처 규칙위반]@Rest 어노테이션은 커넥터 레이어에서만 사용할 수 있습니다.";
}
