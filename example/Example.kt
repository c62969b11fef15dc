/*
 * Runs one end-to-end pass of the client against the service opened first. It registers a CA with
 * a CSR, reads that CSR back, imports a CA certificate and reads it back, then issues a leaf
 * certificate and fetches it with its chain. `use` closes both resources in reverse order, so the
 * client closes before the service.
 */
package aws.sdk.kotlin.services.acmpca.example

import aws.sdk.kotlin.services.acmpca.DefaultAcmPcaClient
import aws.sdk.kotlin.services.acmpca.model.*
import aws.sdk.kotlin.services.acmpca.stubs.PrivateCaStandIn
import kotlinx.coroutines.runBlocking

fun main() = runBlocking {
    PrivateCaStandIn().use { service ->
        val caArn = "arn:example:certificate-authority/example"
        service.addCa(caArn, "-----BEGIN CERTIFICATE REQUEST-----\nCA\n-----END CERTIFICATE REQUEST-----")
        // The client points at the service's endpointUrl, so every call goes there, and each
        // request names the ARN registered above.
        DefaultAcmPcaClient(DefaultAcmPcaClient.Config(service.endpointUrl)).use { client ->
            println("CA CSR: " + client.getCertificateAuthorityCsr(GetCertificateAuthorityCsrRequest(caArn)).csr)
            client.importCertificateAuthorityCertificate(ImportCertificateAuthorityCertificateRequest(caArn, "CA CERTIFICATE".toByteArray()))
            println("CA certificate: " + client.getCertificateAuthorityCertificate(GetCertificateAuthorityCertificateRequest(caArn)).certificate)
            val issued = client.issueCertificate(
                IssueCertificateRequest(caArn, "LEAF CSR".toByteArray(), SigningAlgorithm.Sha256WithRsa, Validity(ValidityPeriodType.Days, 30)),
            )
            println("Issued: " + issued.certificateArn)
            val certificate = client.getCertificate(GetCertificateRequest(caArn, issued.certificateArn))
            println("Certificate: ${certificate.certificate}\nChain: ${certificate.certificateChain}")
        }
    }
}
