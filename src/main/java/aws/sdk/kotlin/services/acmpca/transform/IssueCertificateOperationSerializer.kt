/*
 * Builds the HTTP request for the IssueCertificate call as a POST to the root path. Its JSON body
 * comes from serializeIssueCertificateOperationBody, which declares one descriptor per request
 * field and writes only the fields the input has set. The serializer class then wraps those bytes
 * and adds a content type.
 */
package aws.sdk.kotlin.services.acmpca.transform

import aws.sdk.kotlin.services.acmpca.model.IssueCertificateRequest
import aws.smithy.kotlin.runtime.http.HttpBody
import aws.smithy.kotlin.runtime.http.HttpMethod
import aws.smithy.kotlin.runtime.http.content.ByteArrayContent
import aws.smithy.kotlin.runtime.http.operation.HttpSerialize
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.http.request.url
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.field
import aws.smithy.kotlin.runtime.serde.serializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName
import aws.smithy.kotlin.runtime.serde.json.JsonSerializer
import aws.smithy.kotlin.runtime.util.encodeBase64String

internal class IssueCertificateOperationSerializer : HttpSerialize<IssueCertificateRequest> {
    override suspend fun serialize(context: ExecutionContext, input: IssueCertificateRequest): HttpRequestBuilder {
        val builder = HttpRequestBuilder()
        builder.method = HttpMethod.POST
        builder.url {
            path = "/"
        }
        builder.body = ByteArrayContent(serializeIssueCertificateOperationBody(context, input))
        if (builder.body !is HttpBody.Empty) {
            // setMissing keeps any Content-Type already on the builder and fills in the JSON 1.1
            // type only when none is present.
            builder.headers.setMissing("Content-Type", "application/x-amz-json-1.1")
        }
        return builder
    }
}

internal fun serializeIssueCertificateOperationBody(context: ExecutionContext, input: IssueCertificateRequest): ByteArray {
    val serializer = JsonSerializer()
    val CERTIFICATEAUTHORITYARN_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("CertificateAuthorityArn"))
    val CSR_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Blob, JsonSerialName("Csr"))
    val SIGNINGALGORITHM_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Enum, JsonSerialName("SigningAlgorithm"))
    val VALIDITY_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("Validity"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(CERTIFICATEAUTHORITYARN_DESCRIPTOR)
        field(CSR_DESCRIPTOR)
        field(SIGNINGALGORITHM_DESCRIPTOR)
        field(VALIDITY_DESCRIPTOR)
    }

    serializer.serializeStruct(OBJ_DESCRIPTOR) {
        // Null properties are skipped rather than written as JSON null, so an input with only an
        // ARN set yields a one-key object.
        input.certificateAuthorityArn?.let { field(CERTIFICATEAUTHORITYARN_DESCRIPTOR, it) }
        // JSON has no binary type, so the CSR bytes are sent as a Base64 string. For example, the
        // bytes of "abc" become "YWJj".
        input.csr?.let { field(CSR_DESCRIPTOR, it.encodeBase64String()) }
        // The enum is written as its wire value string, not its Kotlin name.
        input.signingAlgorithm?.let { field(SIGNINGALGORITHM_DESCRIPTOR, it.value) }
        // Validity is a nested object, written by passing serializeValidityDocument as the
        // function that serializes its contents.
        input.validity?.let { field(VALIDITY_DESCRIPTOR, it, ::serializeValidityDocument) }
    }
    return serializer.toByteArray()
}
