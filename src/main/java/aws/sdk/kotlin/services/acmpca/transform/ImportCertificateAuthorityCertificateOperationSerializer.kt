/*
 * Builds the HTTP request for the certificate import call as a POST to the root path with a JSON
 * body. The serializer class sets the method and path, then calls the private body function. That
 * function describes three fields and writes only those set on the input. A Content-Type header is
 * added only when the body is non-empty and no such header exists yet.
 */
package aws.sdk.kotlin.services.acmpca.transform

import aws.sdk.kotlin.services.acmpca.model.ImportCertificateAuthorityCertificateRequest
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
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName
import aws.smithy.kotlin.runtime.serde.json.JsonSerializer
import aws.smithy.kotlin.runtime.serde.serializeStruct
import aws.smithy.kotlin.runtime.util.encodeBase64String

internal class ImportCertificateAuthorityCertificateOperationSerializer : HttpSerialize<ImportCertificateAuthorityCertificateRequest> {
    override suspend fun serialize(context: ExecutionContext, input: ImportCertificateAuthorityCertificateRequest): HttpRequestBuilder {
        val builder = HttpRequestBuilder()
        builder.method = HttpMethod.POST
        builder.url {
            path = "/"
        }
        val payload = serializeImportCertificateAuthorityCertificateOperationBody(context, input)
        builder.body = ByteArrayContent(payload)
        if (builder.body !is HttpBody.Empty) {
            // setMissing leaves any Content-Type already on the builder unchanged.
            builder.headers.setMissing("Content-Type", "application/x-amz-json-1.1")
        }
        return builder
    }
}

private fun serializeImportCertificateAuthorityCertificateOperationBody(context: ExecutionContext, input: ImportCertificateAuthorityCertificateRequest): ByteArray {
    val serializer = JsonSerializer()
    // Descriptors are rebuilt on every call, and each JSON key comes from its JsonSerialName, with
    // Blob kind for the certificate and chain and String kind for the ARN.
    val CERTIFICATE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Blob, JsonSerialName("Certificate"))
    val CERTIFICATEAUTHORITYARN_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("CertificateAuthorityArn"))
    val CERTIFICATECHAIN_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Blob, JsonSerialName("CertificateChain"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(CERTIFICATE_DESCRIPTOR)
        field(CERTIFICATEAUTHORITYARN_DESCRIPTOR)
        field(CERTIFICATECHAIN_DESCRIPTOR)
    }

    // blob fields are sent base64-encoded
    serializer.serializeStruct(OBJ_DESCRIPTOR) {
        // Null fields are skipped, not written as null, so a request with only the ARN set yields
        // a JSON object with just the "CertificateAuthorityArn" key.
        input.certificate?.let { field(CERTIFICATE_DESCRIPTOR, it.encodeBase64String()) }
        input.certificateAuthorityArn?.let { field(CERTIFICATEAUTHORITYARN_DESCRIPTOR, it) }
        input.certificateChain?.let { field(CERTIFICATECHAIN_DESCRIPTOR, it.encodeBase64String()) }
    }
    // The accumulated JSON text is returned as bytes for ByteArrayContent.
    return serializer.toByteArray()
}
