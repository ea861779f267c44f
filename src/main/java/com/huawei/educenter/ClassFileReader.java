package com.huawei.educenter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a whole class file into memory and indexes its constant pool. It then reports the class
 * annotations, each method, and their local variables to a ClassVisitor.
 */
public class ClassFileReader {

    public final byte[] bytes;

    private final String[] strings;

    private final int maxStringLength;

    public final int accessOffset;
    private boolean includeAnnotations;

    private final int[] offsets;

    /**
     * Reads the stream to its end and closes it. The constant pool is scanned here so strings can
     * later be found by pool index.
     */
    public ClassFileReader(InputStream inputStream, boolean includesAnnotations) throws IOException {
        this.includeAnnotations = includesAnnotations;
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        while (true) {
            int r = inputStream.read(buf);
            if (r == -1) {
                break;
            } else if (r > 0) {
                byteArrayOutputStream.write(buf, 0, r);
            }
        }

        inputStream.close();
        bytes = byteArrayOutputStream.toByteArray();

        // constant_pool_count follows the magic (4 bytes) and the minor and major versions (2
        // each). The pool holds count - 1 entries, indexed from 1, so slot 0 is never filled.
        offsets = new int[readUnsignedShort( 8)];
        strings = new String[offsets.length];
        int maxStringLength = 0;
        int currentOffset = 10;
        for (int i = 1; i < offsets.length; i += 1) {
            // Each offset points just past the one-byte tag, at the entry's own data.
            offsets[i] = currentOffset + 1;
            int tag = bytes[currentOffset];
            int size;
            switch (tag) {
                // Class, String and MethodType entries hold the tag plus a two-byte index.
                case  7:
                case  8:
                case  16:
                    size = 3;
                    break;
                // These entries hold the tag plus four bytes of data.
                case  3:
                case  4:
                case  9:
                case  10:
                case  11:
                case  12:
                case  18:
                    size = 5;
                    break;
                // Long and Double entries take nine bytes and two pool slots. The next index is
                // skipped and its offset stays 0.
                case  5:
                    // falls through
                case  6:
                    size = 9;
                    i += 1;
                    break;
                case  1:
                    // A Utf8 entry holds the tag, a two-byte length and that many bytes. The
                    // largest size bounds the char buffer, since modified UTF-8 yields at most one
                    // char per byte.
                    size = 3 + readUnsignedShort(currentOffset + 1);
                    if (size > maxStringLength) {
                        maxStringLength = size;
                    }
                    break;
                // A MethodHandle entry holds the tag, a reference kind byte and a two-byte index.
                case  15:
                    size = 4;
                    break;
                // Any other tag is treated as three bytes.
                default:
                    size = 3;
                    break;
            }


            currentOffset += size;
        }

        this.maxStringLength = maxStringLength;
        // Past the pool, the offset is at access_flags, the start of the class header.
        accessOffset = currentOffset;
    }


    /**
     * Visits the class annotations first, then each method in file order.
     */
    public void accept(ClassVisitor classVisitor) {
        // Sized from the longest Utf8 entry so that any pool string fits.
        char[] buf = new char[maxStringLength]; // buffer used to read strings

        int runtimeAnnotationsOffset = 0;
        // Class attributes come after fields and methods, so those are skipped to find
        // RuntimeVisibleAnnotations.
        if (includeAnnotations) {
            int currentOffset = skipFieldsAndMethods();
            int attributesCount = readUnsignedShort(currentOffset);
            currentOffset += 2;
            while (attributesCount > 0) {
                // read the attribute_name_index field of the attribute info structure
                String attributeName = readString(currentOffset, buf);
                int attributeLength = readInt(currentOffset + 2);
                currentOffset += 6;
                if ("RuntimeVisibleAnnotations".equals(attributeName)) {
                    // Points at num_annotations. Here 0 means not found, since no attribute can
                    // start at offset 0.
                    runtimeAnnotationsOffset = currentOffset;
                    break;
                }
                currentOffset += attributeLength;
                attributesCount -= 1;
            }
        }

        int currentOffset = accessOffset;

        // Skip the access_flags, this_class, super_class, and interfaces_count fields (using 2 bytes each).
        int interfacesCount = readUnsignedShort(currentOffset + 6);
        currentOffset += 8;

        while (interfacesCount > 0) {
            currentOffset += 2;
            interfacesCount -= 1;
        }
        // Kept so the fields can be walked again below to reach the methods.
        int fieldsOffset = currentOffset;
        int fieldsCount = readUnsignedShort(currentOffset);
        currentOffset += 2;
        // Parse the 'fields' array field.
        while (fieldsCount > 0) {
            // read the attributes_count field of the field_info structure, and skip the 6  other field_info fields
            int attributesCount = readUnsignedShort(currentOffset + 6);
            currentOffset += 8;

            // Read the 'attributes' array field.
            while (attributesCount > 0) {
                // read the attribute_length field of the attribute_info structure
                int attributeLength = readInt(currentOffset + 2);
                // Each attribute is a two-byte name index, a four-byte length and then that many
                // bytes, so 6 + length reaches the next one.
                currentOffset += 6 + attributeLength;
                attributesCount -= 1;
            }
            fieldsCount -= 1;
        }
        int methodsCount = readUnsignedShort(currentOffset);
        currentOffset += 2;


        // Parse the 'methods' array field.
        while (methodsCount > 0) {
            // read the attributes_count field of the method_info structure, and skip the 6  other method_info fields
            int attributesCount = readUnsignedShort(currentOffset + 6);
            currentOffset += 8;

            // Read the 'attributes' array field
            while (attributesCount > 0) {
                // read the attribute_length field of the attribute_info structure
                int attributeLength = readInt(currentOffset + 2);
                currentOffset += 6 + attributeLength;
                attributesCount -= 1;
            }
            methodsCount -= 1;
        }
        // read the attributes_count field
        int attributesCount = readUnsignedShort(currentOffset);
        currentOffset += 2;
        // Parse the 'attributes' array field.
        // Ignore the attributes
        while (attributesCount > 0) {
            // read the attribute_length field of the attribute_info structure
            int attributeLength = readInt(currentOffset + 2);
            currentOffset += 6 + attributeLength;
            attributesCount -= 1;
        }
        // visits the class annotations
        if (runtimeAnnotationsOffset != 0) {
            int numAnnotations = readUnsignedShort(runtimeAnnotationsOffset);
            int currentAnnotationOffset = runtimeAnnotationsOffset + 2;
            while (numAnnotations > 0) {
                // read the type field of the annotation structure
                String annotationDescriptor = readString(currentAnnotationOffset, buf);
                classVisitor.visitAnnotation(annotationDescriptor);
                currentAnnotationOffset = skipAnnotation(currentAnnotationOffset);
                numAnnotations -= 1;
            }
        }
        // walk the fields again from their start to reach the methods
        int fieldsCounted = readUnsignedShort(fieldsOffset);
        currentOffset = fieldsOffset + 2;
        while (fieldsCounted > 0) {
            int attributesCounted = readUnsignedShort(currentOffset + 6);
            currentOffset += 8;
            while (attributesCounted > 0) {
                int attributeLength = readInt(currentOffset + 2);
                currentOffset += 6 + attributeLength;
                attributesCounted -= 1;
            }
            fieldsCounted -= 1;
        }
        int methodsCounted = readUnsignedShort(currentOffset);
        currentOffset += 2;
        while (methodsCounted > 0) {
            // readMethod returns the offset just past its method, so each call starts at the next
            // method_info.
            currentOffset = readMethod(classVisitor, buf, currentOffset);
            methodsCounted -= 1;
        }
    }

    /**
     * Reports one method_info to the visitor. If the visitor returns a MethodVisitor and the
     * method has a Code attribute, its LocalVariableTable entries follow. Returns the offset after
     * the method.
     */
    private int readMethod(
            ClassVisitor classVisitor,
            char[] buf,
            int offset) {
        int currentOffset = offset;
        int accessFlags = readUnsignedShort(currentOffset);
        // The name and descriptor are pool indexes at +2 and +4, after the two-byte access flags.
        String methodName = readString(currentOffset + 2, buf);
        String methodDescriptor = readString(currentOffset + 4, buf);
        int attributesCount = readUnsignedShort(currentOffset + 6);
        currentOffset += 8;

        int codeOffset = 0;
        while (attributesCount > 0) {

            String attributeName = readString(currentOffset, buf);
            int attributeLength = readInt(currentOffset + 2);
            currentOffset += 6;
            if (attributeName.equals("Code")) {
                // Points at max_stack. Methods without a Code attribute keep 0.
                codeOffset = currentOffset;
            }
            currentOffset += attributeLength;

            attributesCount -= 1;
        }

        // Called before any local variable is reported. A null result skips them, but the returned
        // offset is still correct.
        MethodVisitor methodVisitor = classVisitor.visitMethod(accessFlags, methodName, methodDescriptor);

        if (methodVisitor != null && codeOffset != 0) {
            // + 4: skip the max_stack and max_locals fields
            int codeLength = readInt(codeOffset + 4);
            int codeAttributeOffset = codeOffset + 8;
            codeAttributeOffset += codeLength;
            int exceptionHandlersCount = readUnsignedShort(codeAttributeOffset);
            codeAttributeOffset += 2;

            // Skip the exception table entries (start_pc, end_pc, handler_pc and catch_type, using 8 bytes each)
            while (exceptionHandlersCount > 0) {
                codeAttributeOffset += 8;
                exceptionHandlersCount -= 1;
            }
            int codeAttributesCount = readUnsignedShort(codeAttributeOffset);
            codeAttributeOffset += 2;

            int runtimeAnnotationsOffset = 0;
            int runtimeTypeAnnotationsOffset = 0;
            while (codeAttributesCount > 0) {
                String attributeName = readString(codeAttributeOffset, buf);
                if (attributeName.equals("LocalVariableTable" )) {
                        // +6 skips the attribute name and length, leaving the offset at
                        // local_variable_table_length.
                        runtimeAnnotationsOffset = codeAttributeOffset + 6;
                } else if (attributeName.equals("LocalVariableTypeTable" )) {
                        runtimeTypeAnnotationsOffset = codeAttributeOffset + 6;
                }

                codeAttributeOffset += 6 + readInt(codeAttributeOffset + 2);
                codeAttributesCount -= 1;
            }

            // extract the LocalVariableTable parameters if any.
            if (runtimeAnnotationsOffset != 0) {
                if (runtimeTypeAnnotationsOffset != 0) {
                    int typeTableExists = readUnsignedShort(runtimeTypeAnnotationsOffset) * 3;
                    int[] localTypeAnnotationsOffsets = new int[typeTableExists];
                    int currentIndex = runtimeTypeAnnotationsOffset + 2;
                    while (typeTableExists > 0) {
                        localTypeAnnotationsOffsets[--typeTableExists] = currentIndex + 6;
                        localTypeAnnotationsOffsets[--typeTableExists] = readUnsignedShort(currentIndex + 8);
                        localTypeAnnotationsOffsets[--typeTableExists] = readUnsignedShort(currentIndex);
                        currentIndex += 10;
                    }
                }
                int numAnnotations = readUnsignedShort(runtimeAnnotationsOffset);
                runtimeAnnotationsOffset += 2;

                // Each LocalVariableTable entry is 10 bytes: start_pc, length, name_index,
                // descriptor_index and index.
                while (numAnnotations > 0) {
                    int index =
                            readUnsignedShort(
                                    runtimeAnnotationsOffset
                                            // skip the start_pc, length, name_index and descriptor_index fields (using 8 bytes)
                                            + 8);
                    // Reports the variable name and its local slot index, in table order.
                    methodVisitor.visitLocalVariable(
                            readString(runtimeAnnotationsOffset + 4, buf),
                            index);
                    runtimeAnnotationsOffset += 10;
                    numAnnotations -= 1;
                }
            }

        }
        return currentOffset;
    }

    /**
     * Returns the offset of the class attributes_count field, just past the methods array.
     */
    private int skipFieldsAndMethods() {
        int currentOffset = accessOffset;

        // Skip the access_flags, this_class, super_class, and interfaces_count fields (using 2 bytes each).
        int interfacesCount = readUnsignedShort(currentOffset + 6);
        currentOffset += 8;
        // Skip the 'interfaces' array field (using 2 bytes per interface).
        currentOffset += 2 * interfacesCount;

        // Parse the 'fields' array field.
        int fieldsCount = readUnsignedShort(currentOffset);
        currentOffset += 2;
        while (fieldsCount > 0) {
            // Invariant: currentOffset is the offset of a field_info structure.

            // Read the attributes_count field of the field_info structure, and skip the 6  other field_info fields
            // (using 8 bytes in total).
            int attributesCount = readUnsignedShort(currentOffset + 6);
            currentOffset += 8;

            // Parse the 'attributes' array field.
            while (attributesCount > 0) {
                // Invariant: currentOffset is the offset of an attribute_info structure.

                // Read the attribute_length field of the attribute_info structure (using 2 + 4 bytes), skip it, as
                // well as the attribute_name_index field (2 bytes), and add attribute_length to get to the next
                // attribute_info structure (using 6 bytes in total).
                int attributeLength = readInt(currentOffset + 2);
                currentOffset += 6 + attributeLength;
                attributesCount -= 1;
            }
            fieldsCount -= 1;
        }

        // Parse the 'methods' array field.
        int methodsCount = readUnsignedShort(currentOffset);
        currentOffset += 2;
        while (methodsCount > 0) {
            // Invariant: currentOffset is the offset of a method_info structure.

            // Read the attributes_count field of the method_info structure, and skip the 6  other method_info fields
            // (using 8 bytes in total).
            int attributesCount = readUnsignedShort(currentOffset + 6);
            currentOffset += 8;

            // Parse the 'attributes' array field.
            while (attributesCount > 0) {
                // Invariant: currentOffset is the offset of an attribute_info structure.
                // Read the attribute_length field of the attribute_info structure (using 2 + 4 bytes), skip it, as
                // well as the attribute_name_index field (2 bytes), and add attribute_length to get to the next
                // attribute_info structure (using 6 bytes in total).
                int attributeLength = readInt(currentOffset + 2);
                currentOffset += 6 + attributeLength;
                attributesCount -= 1;
            }
            methodsCount -= 1;
        }
        // offset of the class attributes_count field
        return currentOffset;
    }

    // Returns the offset just past the annotation structure starting at offset.
    private int skipAnnotation(int offset) {
        int numPairs = readUnsignedShort(offset + 2);
        int currentOffset = offset + 4;
        while (numPairs > 0) {
            // skip the element_name_index, then the element_value
            currentOffset = skipElementValue(currentOffset + 2);
            numPairs -= 1;
        }
        return currentOffset;
    }

    // Returns the offset just past the element_value structure starting at offset.
    private int skipElementValue(int offset) {
        switch (bytes[offset]) {
            case 'e':
                return offset + 5;
            case '@':
                return skipAnnotation(offset + 1);
            case '[':
                int numValues = readUnsignedShort(offset + 1);
                int currentOffset = offset + 3;
                while (numValues > 0) {
                    currentOffset = skipElementValue(currentOffset);
                    numValues -= 1;
                }
                return currentOffset;
            default:
                return offset + 3;
        }
    }

    /**
     * Takes the offset of a two-byte pool index, not the index itself. Decoded strings are cached
     * per pool index, so each entry is decoded once.
     */
    private String readString(int constPoolIdx, char[] buf) {
        int stringIdx = readUnsignedShort(constPoolIdx);

        String resultStr = strings[stringIdx];
        if (resultStr != null) {
            return resultStr;
        }
        int stringOffset = offsets[stringIdx];

        int strLen = readUnsignedShort(stringOffset);
        stringOffset += 2;
        // buf must hold strLen chars, which maxStringLength guarantees for every Utf8 entry.
        resultStr = decodeUtf8(stringOffset, strLen, buf);
        strings[stringIdx] = resultStr;
        return resultStr;
    }

    // decodes modified UTF-8 with a small state machine (0: start, 1: one byte left, 2: two bytes left)
    private String decodeUtf8(final int off, final int len, final char[] charBuffer) {
        int idx = off;
        int outPos = 0;
        int code;
        int nextIdx = idx + len;
        int state = 0;
        char pending = 0;
        while (idx < nextIdx) {
            int value = bytes[idx++];
            switch (state) {
                case 0:
                    code = value & 255;
                    if (code < 128) {
                        charBuffer[outPos++] = (char) code;
                    } else if (code < 224 && code > 191) {
                        pending = (char) (code & 31);
                        state = 1;
                    } else {
                        pending = (char) (code & 15);
                        state = 2;
                    }
                    break;
                case 1:
                    // The modified UTF-8 form C0 80 for NUL decodes to char 0 here.
                    charBuffer[outPos++] = (char) (value & 63 | pending << 6);
                    state = 0;
                    break;
                case 2:
                    pending = (char) (value & 63 | pending << 6);
                    state = 1;
                    break;
                default:
                    break;
            }
        }
        return new String(charBuffer, 0, outPos);
    }

    /**
     * Big-endian. For example, bytes 0x01 0x2C give 300.
     */
    private int readUnsignedShort(int offset) {
        byte[] rawData = bytes;
        return ((rawData[offset] & 255) << 8) | (rawData[offset + 1] & 255);
    }

    /**
     * Big-endian and signed, so a first byte of 0x80 or more yields a negative value.
     */
    private int readInt(int offset) {
        byte[] rawData = bytes;
        return  ((rawData[offset] & 255) << 24)
                | ((rawData[offset + 1] & 255) << 16)
                | ((rawData[offset + 2] & 255) << 8)
                | (rawData[offset + 3] & 255);
    }
}
