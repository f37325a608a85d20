package j.c.a;

public abstract class a_2 {


    /**
     * Passes null as the second argument, so the same API check applies.
     */
    public a_2(int api) {
        this(api, null);
    }

    /**
     * Any API value other than 262144 or 327680 fails with IllegalArgumentException before the
     * object is usable.
     */
    public a_2(int api, a_2 annotationVisitor) {
        // only the two supported API versions are accepted
        if (api != 262144 && api != 327680) {
            throw new IllegalArgumentException();
        }
    }

    public abstract a_2 visitArray(String name);

    public abstract a_2 visitAnnotation(String name, String desc);

    /**
     * @param name  该值的名称
     * @param value 名称为name的元素的值
     */
    public abstract void visit(String name, Object value);

    /**
     * @param name  该值的名称
     * @param desc  正在访问的注解值的描述符
     * @param value 枚举常量的名称
     */
    public abstract void visitEnum(String name, String desc, String value);


    public abstract void visitEnd();
}
