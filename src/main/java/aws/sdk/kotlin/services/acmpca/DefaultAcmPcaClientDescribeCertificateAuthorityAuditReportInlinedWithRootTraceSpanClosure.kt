/*
 * Packages one DescribeCertificateAuthorityAuditReport call as a suspend function object. Its
 * constructor captures the operation, client and request, so the call can be passed wherever a
 * suspend (CoroutineScope) -> response lambda is expected.
 */
package aws.sdk.kotlin.services.acmpca

import aws.sdk.kotlin.services.acmpca.model.DescribeCertificateAuthorityAuditReportRequest
import aws.sdk.kotlin.services.acmpca.model.DescribeCertificateAuthorityAuditReportResponse
import aws.smithy.kotlin.runtime.http.operation.SdkHttpOperation
import aws.smithy.kotlin.runtime.http.operation.roundTrip
import kotlinx.coroutines.CoroutineScope

/**
 * Sends [request] through [operation] using the HTTP handler of [client].
 */
class DefaultAcmPcaClientDescribeCertificateAuthorityAuditReportInlinedWithRootTraceSpanClosure(
    private val operation: SdkHttpOperation<DescribeCertificateAuthorityAuditReportRequest, DescribeCertificateAuthorityAuditReportResponse>,
    private val client: DefaultAcmPcaClient,
    private val request: DescribeCertificateAuthorityAuditReportRequest,
) : suspend (CoroutineScope) -> DescribeCertificateAuthorityAuditReportResponse {
    /**
     * Each call performs a fresh round trip, so invoking the same object twice sends the request
     * twice.
     */
    override suspend fun invoke(scope: CoroutineScope): DescribeCertificateAuthorityAuditReportResponse {
        return operation.roundTrip(client.client, request)
    }
}
