/*
 * Builds one method's bytecode and writes it out as a JVM method_info structure with optional Code
 * and Exceptions attributes. Each visit call appends opcodes and operands to an internal buffer
 * and registers the constants they need in the shared symbol table. computeSize must agree byte
 * for byte with what writeTo emits, so the enclosing writer can size the output before writing it.
 * Writers are chained through next so the table can walk all methods in creation order.
 */
package com.huawei.educenter;

public class MethodWriter implements MethodVisitor {
    private int accessFlags;

    /**
     * Holds only the instruction bytes; its position is the code length used for sizing and
     * writing.
     */
    private PacketWriter code = new PacketWriter();
    int exceptionCount;
    /**
     * Constant-pool class indexes of the declared exceptions; stays null when the constructor gets
     * no exceptions.
     */
    int[] exceptionIndexes;
    private final int descriptorIndex;
    private final int nameIndex;
    MethodWriter next;
    private int maxLocals;
    private int maxStack;
    final SymbolTable symbolTable;

    public MethodWriter(SymbolTable symbolTable, int i, String name, String descriptor, String signature, String[] exceptions) {
        // Append this writer to the table's linked list of methods.
        if (symbolTable.firstMethod == null) {
            symbolTable.firstMethod = this;
        } else {
            symbolTable.lastMethod.next = this;
        }
        symbolTable.lastMethod = this;
        this.symbolTable = symbolTable;
        this.accessFlags = i;
        this.nameIndex = symbolTable.addUtf8(name);
        this.descriptorIndex = symbolTable.addUtf8(descriptor);
        // A null or empty array leaves exceptionCount at zero, so no Exceptions attribute is sized
        // or written.
        if (exceptions != null && exceptions.length > 0) {
            this.exceptionCount = exceptions.length;
            this.exceptionIndexes = new int[this.exceptionCount];
            for (int i2 = 0; i2 < this.exceptionCount; i2++) {
                this.exceptionIndexes[i2] = symbolTable.addClass(exceptions[i2]).index;
            }
        }
    }

    @Override // com.huawei.educenter.MethodVisitor
    public void visitIincInsn(int i, int i2) {
        // Opcode 132 is iinc, followed by the local slot and the increment, each in one byte.
        this.code.writeByte(132).writeBytePair(i, i2);
    }

    @Override // com.huawei.educenter.MethodVisitor
    public void visitEnd() {
    }

    @Override // com.huawei.educenter.MethodVisitor
    public void visitLabel(CodeVisitor codeVisitor) {
        PacketWriter packetWriter = this.code;
        // Hands the label the current code offset and the buffer it refers to.
        codeVisitor.resolve(this, packetWriter.position, packetWriter.buffer);
    }

    @Override // com.huawei.educenter.MethodVisitor
    public void visitTypeInsn(int i, String str) {
        this.code.writeByteShort(i, this.symbolTable.addClass(str).index);
    }

    @Override // com.huawei.educenter.MethodVisitor
    public void visitFieldInsn(int i, String str, String str2, String str3) {
        this.code.writeByteShort(i, this.symbolTable.addFieldRef(str, str2, str3).index);
    }

    @Override // com.huawei.educenter.MethodVisitor
    public void visitIntInsn(int i, int i2) {
        this.code.writeBytePair(i, i2);
    }

    @Override // com.huawei.educenter.MethodVisitor
    public void visitInsn(int i) {
        this.code.writeByte(i);
    }

    @Override // com.huawei.educenter.MethodVisitor
    public void visitMaxs(int i, int i2) {
        this.maxStack = i;
        this.maxLocals = i2;
    }

    @Override // com.huawei.educenter.MethodVisitor
    public void visitVarInsn(int i, int i2) {
        int i3;
        // Slots of 256 and above need the wide prefix (196) followed by the opcode and a two-byte
        // index.
        if (i2 >= 256) {
            this.code.writeByte(196).writeByteShort(i, i2);
            return;
        }
        // Opcode 169 (ret) has no short form, so it always takes the opcode-plus-byte path.
        if (i2 < 4 && i != 169) {
            // Slots 0-3 use the compact single-byte load/store opcodes.
            if (i < 54) {
                // For loads, e.g. aload (25) in slot 2: ((25 - 21) << 2) + 26 = 42, plus 2 gives
                // 44, which is aload_2.
                i3 = ((i - 21) << 2) + 26;
            } else {
                // For stores, e.g. astore (58) in slot 1: ((58 - 54) << 2) + 59 = 75, plus 1 gives
                // 76, which is astore_1.
                i3 = ((i - 54) << 2) + 59;
            }
            this.code.writeByte(i3 + i2);
        } else {
            this.code.writeBytePair(i, i2);
        }
    }

    @Override // com.huawei.educenter.MethodVisitor
    public void visitMethodInsn(int i, String str, String str2, String str3) {
        boolean z = i == 185;
        Symbol symbol = this.symbolTable.addMethodRef(str, str2, str3, z);
        // Zero means not computed yet; the value is cached on the symbol so later calls to the
        // same interface method skip the descriptor scan.
        int i2 = symbol.sizeInfo;
        if (z) {
            if (i2 == 0) {
                i2 = DescriptorUtils.computeSizes(str3);
                symbol.sizeInfo = i2;
            }
            // invokeinterface takes a count byte and a zero byte after the index; the count comes
            // from the cached value shifted right by two.
            this.code.writeByteShort(185, symbol.index).writeBytePair(i2 >> 2, 0);
        } else {
            this.code.writeByteShort(i, symbol.index);
        }
    }

    @Override // com.huawei.educenter.MethodVisitor
    public void visitJumpInsn(int i, CodeVisitor codeVisitor) {
        // When this flag is set, the backward distance must fit a signed 16-bit offset, otherwise
        // the jump is rejected.
        if ((codeVisitor.flags & 2) != 0) {
            if (codeVisitor.offset - this.code.position < -32768) {
                throw new UnsupportedOperationException();
            }
        }
        this.code.writeByte(i);
        PacketWriter packetWriter = this.code;
        // Passes the offset of the opcode just written and whether it is the wide goto (200), so
        // the label can place the branch offset.
        codeVisitor.put(this, packetWriter, packetWriter.position - 1, i == 200);
    }

    @Override // com.huawei.educenter.MethodVisitor
    public void visitLdcInsn(Object obj) {
        int i;
        Symbol symbol = this.symbolTable.addConstant(obj);
        int i2 = symbol.index;
        int i3 = symbol.tag;
        // Long and double constants (tags 5 and 6) always use ldc2_w (20); other constants use
        // ldc_w (19) only when the index needs two bytes.
        if (i3 == 5 || i3 == 6) {
            i = 20;
        } else if (i2 >= 256) {
            i = 19;
        } else {
            this.code.writeBytePair(18, i2);
            return;
        }
        this.code.writeByteShort(i, i2);
    }

    /**
     * Returns 8 for the four header shorts, plus code length + 18 for the Code attribute and 8 + 2
     * per exception for Exceptions. With 10 code bytes and one exception: 8 + 10 + 18 = 36, then
     * 36 + 2 + 8 = 46. Also registers the attribute names in the symbol table.
     */
    final int computeSize() {
        int i = 8;
        if (this.code.position > 0) {
            this.symbolTable.addUtf8("Code");
            i = (0 + this.code.position) + 18 + 8;
        }
        if (this.exceptionCount <= 0) {
            return i;
        }
        this.symbolTable.addUtf8("Exceptions");
        return i + (this.exceptionCount * 2) + 8;
    }

    final void writeTo(PacketWriter packetWriter) {
        // The mask clears bits 0x20000 and 0x40000 of the stored flags before they are written.
        packetWriter.writeShort(this.accessFlags & -393217).writeShort(this.nameIndex).writeShort(this.descriptorIndex);
        int i = 0;
        // The attribute count is 0, 1 or 2, depending on whether code bytes and exceptions exist.
        int i2 = this.code.position > 0 ? 1 : 0;
        if (this.exceptionCount > 0) {
            i2++;
        }
        packetWriter.writeShort(i2);
        if (this.code.position > 0) {
            // Attribute length is code length plus 12: two shorts for max values, an int for code
            // length and the two trailing zero counts.
            packetWriter.writeShort(this.symbolTable.addUtf8("Code")).writeInt(this.code.position + 12 + 0);
            packetWriter.writeShort(this.maxStack).writeShort(this.maxLocals);
            PacketWriter lengthWriter = packetWriter.writeInt(this.code.position);
            PacketWriter codeWriter = this.code;
            lengthWriter.writeBytes(codeWriter.buffer, 0, codeWriter.position);
            // Written as empty: no exception table entries and no nested attributes.
            packetWriter.writeShort(0);
            packetWriter.writeShort(0);
        }
        if (this.exceptionCount > 0) {
            // Length is two bytes for the count plus two per exception index.
            packetWriter.writeShort(this.symbolTable.addUtf8("Exceptions")).writeInt((this.exceptionCount * 2) + 2);
            packetWriter.writeShort(this.exceptionCount);
            while (i < this.exceptionCount) {
                packetWriter.writeShort(this.exceptionIndexes[i]);
                i++;
            }
        }
    }
}
