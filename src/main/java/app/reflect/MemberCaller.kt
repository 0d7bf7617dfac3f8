package app.reflect

import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Member
import java.lang.reflect.Type

/**
 * 调用成员方法的抽象类.
 *
 * @param M 当前调用方调用的成员类型.
 */
interface MemberCaller<M : Member> {
    /**
     * @return 返回方法的参数类型.
     */
    val parameterTypes: List<Type>

    /**
     * 调用方当前的方法实例.
     *
     * @return [M] 的实例.
     */
    val member: M

    /**
     * 调用方调用方法的处理逻辑.
     *
     * @param args 所使用到的参数.
     */
    @Throws(IllegalAccessException::class, InstantiationException::class, InvocationTargetException::class)
    fun call(args: Array<Any>): Any?

    /**
     * 当前调用方法的返回类型.
     */
    val returnType: Type

    /**
     * 对参数进行必要的校验.
     */
    object ArgumentChecks {
        /**
         * 校验调用入参信息.
         *
         * @param caller 当前的调用方.
         * @param args   当前请求的参数.
         * @param <S>    当前调用方能使用的方法实例.
         */
        @JvmStatic
        fun <S : Member> checkArguments(caller: MemberCaller<out S>, args: Array<Any>) {
            // Throws IllegalArgumentException when the counts differ, for example "Callable
            // expects 2 arguments, but 3 were provided." An empty args array passes only when the
            // arity is 0. getArity is called a second time only to build the message.
            require(CallableUtils.getArity(caller) == args.size) {
                ("Callable expects " + CallableUtils.getArity(caller)
                        + " arguments, but " + args.size + " were provided.")
            }
        }
    }
}
