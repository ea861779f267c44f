package com.huawei.educenter;

/**
 * Told by ClassFileReader of a class's annotations and methods.
 */
public interface ClassVisitor {
    /**
     * @param descriptor the annotation's type descriptor, e.g. "Lcom/example/Json;"
     */
    void visitAnnotation(String descriptor);

    /**
     * Returns the visitor for the method's local variables, or null to skip them.
     */
    MethodVisitor visitMethod(int access, String name, String descriptor);
}
