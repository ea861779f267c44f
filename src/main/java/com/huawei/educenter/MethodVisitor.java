package com.huawei.educenter;

/**
 * Told by ClassFileReader of a method's local variables.
 */
public interface MethodVisitor {
    /**
     * @param name the variable's name
     * @param index its local slot
     */
    void visitLocalVariable(String name, int index);
}
